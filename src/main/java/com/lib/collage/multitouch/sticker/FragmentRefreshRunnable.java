/*
 * A Runnable that calls the fragment's refresh when it runs, so a refresh can be posted to run
 * later.
 */
package com.lib.collage.multitouch.sticker;

class FragmentRefreshRunnable implements Runnable {
    final StickerGalleryFragment fragment;

    FragmentRefreshRunnable(StickerGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refresh();
    }
}
