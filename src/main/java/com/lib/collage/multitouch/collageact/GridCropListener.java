/*
 * Ends a crop session for the grid screen. Both outcomes remove the CropFragment with commitNow,
 * which runs the removal at once rather than queueing it, and then call selectTab(0). A crop also
 * passes its four bounds to gridView.cropSelected between those two steps.
 */
package com.lib.collage.multitouch.collageact;

import com.lib.collage.multitouch.crop.CropFragment;
import com.lib.collage.multitouch.crop.CropListener;

/**
 * The crop editor's outcome for the selected cell: a crop goes into its photo on every page. Either
 * way the editor closes and the screen's bars come back.
 */
class GridCropListener implements CropListener {
    final GridActivity activity;
    final CropFragment fragment;

    GridCropListener(GridActivity activity, CropFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        this.activity.getSupportFragmentManager().beginTransaction().remove(this.fragment).commitNow();
        this.activity.selectTab(0);
    }

    /**
     * The editor goes first, as the crop recycles the photo it shows.
     */
    @Override
    public void onCrop(int left, int top, int right, int bottom) {
        this.activity.getSupportFragmentManager().beginTransaction().remove(this.fragment).commitNow();
        // The bounds are passed on exactly as received; their coordinate space is whatever
        // CropFragment reports.
        this.activity.gridView.cropSelected(left, top, right, bottom);
        this.activity.selectTab(0);
    }
}
