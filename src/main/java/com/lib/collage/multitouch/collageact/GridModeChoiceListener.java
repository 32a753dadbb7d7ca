/*
 * Dialog handler that starts a ShareTask with the argument 4, whichever button was pressed.
 */
package com.lib.collage.multitouch.collageact;

import android.content.DialogInterface;

class GridModeChoiceListener implements DialogInterface.OnClickListener {
    final GridActivity activity;

    GridModeChoiceListener(GridActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ShareTask(this.activity).execute(new Integer[]{Integer.valueOf(4)});
    }
}
