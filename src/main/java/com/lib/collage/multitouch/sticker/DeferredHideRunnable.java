/*
 * A Runnable that hides the fragment's sticker panel toward its stored panel gravity, read at run
 * time, so the hide can be posted to run later.
 */
package com.lib.collage.multitouch.sticker;

class DeferredHideRunnable implements Runnable {
    final StickerGalleryFragment fragment;

    DeferredHideRunnable(StickerGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.panel.hide(fragment.panelGravity);
    }
}
