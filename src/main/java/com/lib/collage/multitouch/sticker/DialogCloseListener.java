/*
 * A dialog button listener tied to the gallery fragment. Its click handler does nothing with the
 * dialog or with the button pressed.
 */
package com.lib.collage.multitouch.sticker;

import android.content.DialogInterface;

class DialogCloseListener implements DialogInterface.OnClickListener {

    final StickerGalleryFragment fragment;

    DialogCloseListener(StickerGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
