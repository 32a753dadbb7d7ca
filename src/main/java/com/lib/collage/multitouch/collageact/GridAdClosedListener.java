/*
 * Forwards the closing of an ad to the activity's onAdDismissed, so the activity can react once
 * the user dismisses it.
 */
package com.lib.collage.multitouch.collageact;

import com.google.android.gms.ads.AdListener;

class GridAdClosedListener extends AdListener {
    final GridActivity activity;

    GridAdClosedListener(GridActivity context) {
        super();
        this.activity = context;
    }

    @Override
    public void onAdClosed() {
        this.activity.onAdDismissed();
    }
}
