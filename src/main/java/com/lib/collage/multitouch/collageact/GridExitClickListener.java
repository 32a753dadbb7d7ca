/*
 * Dialog button handler that finishes the activity held in the GridActivity's activity field,
 * whichever button was pressed.
 */
package com.lib.collage.multitouch.collageact;

import android.content.DialogInterface;

class GridExitClickListener implements DialogInterface.OnClickListener {
    final GridActivity activity;

    GridExitClickListener(GridActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.activity.finish();
    }
}
