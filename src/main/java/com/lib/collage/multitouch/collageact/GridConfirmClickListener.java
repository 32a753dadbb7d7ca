/*
 * Dialog button handler that calls the activity's confirmEdit only for the positive button.
 */
package com.lib.collage.multitouch.collageact;

import android.content.DialogInterface;

class GridConfirmClickListener implements DialogInterface.OnClickListener {
    final GridActivity activity;

    GridConfirmClickListener(GridActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                this.activity.confirmEdit();
                return;
            // Any other button just lets the dialog close, with no action.
            default:
                return;
        }
    }
}
