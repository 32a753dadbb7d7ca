/*
 * Negative-button handler for the removal dialog that DecorateView builds; its onClick is empty,
 * so choosing it removes nothing.
 */
package com.lib.collage.multitouch.text;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DecorateView decorateView;

    CancelDialogListener(DecorateView owner) {
        decorateView = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
