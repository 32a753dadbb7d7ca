/*
 * Reapplies the grid scroll state saved in onResume; it is posted to the grid so it runs after
 * layout, and does nothing when no state was saved.
 */
package com.lib.collage.multitouch.gallery;

class RestoreStateRunnable implements Runnable {
    final GalleryFragment fragment;
    RestoreStateRunnable(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.gridState != null) {
            fragment.gridView.onRestoreInstanceState(fragment.gridState);
        }
    }
}
