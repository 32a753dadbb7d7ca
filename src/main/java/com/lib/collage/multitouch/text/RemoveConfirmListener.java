/*
 * Positive-button handler for DecorateView's removal dialog; it logs the choice, then detaches the
 * target view through the owner.
 */
package com.lib.collage.multitouch.text;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final DecorateView decorateView;
    private final View target;

    RemoveConfirmListener(DecorateView owner, View view) {
        decorateView = owner;
        target = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	Log.e("DecorateView", "remove sticker ok");
        // target is removed, not the owner, and onRemoved runs only if target still had a parent.
        decorateView.removeFromParent(target);
    }
}
