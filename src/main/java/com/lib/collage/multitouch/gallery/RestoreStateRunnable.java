package com.lib.collage.multitouch.gallery;

/**
 * Posted to the grid so the saved scroll state is applied after the new data is laid out.
 */
class RestoreStateRunnable implements Runnable {
    final GalleryFragment f;
    RestoreStateRunnable(GalleryFragment f) {
        this.f = f;
    }

    @Override
    public void run() {
        if (f.gridState != null) {
            f.gridView.onRestoreInstanceState(f.gridState);
        }
    }
}
