/*
 * Dialog button handler that does nothing, so the dialog just closes. The held activity is never
 * read.
 */
package com.lib.collage.multitouch.collageact;

import android.content.DialogInterface;

class GridNoOpClickListener implements DialogInterface.OnClickListener {
    final GridActivity activity;

    GridNoOpClickListener(GridActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
