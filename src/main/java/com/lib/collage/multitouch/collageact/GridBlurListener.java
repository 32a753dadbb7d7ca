/*
 * Receives blur results for the grid's selected cell. Applying stores the bitmap and its
 * parameters on the grid view, hides the blur fragment and returns to the first tab. Resetting
 * hides the controls and redraws.
 */
package com.lib.collage.multitouch.collageact;

import android.graphics.Bitmap;

import com.lib.collage.multitouch.edit.BlurListener;
import com.lib.collage.multitouch.edit.BlurParameter;

class GridBlurListener implements BlurListener {
    final GridActivity activity;

    GridBlurListener(GridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void applyBlur(Bitmap bitmap, BlurParameter params) {
        this.activity.gridView.setSelectedBitmap(bitmap);
        this.activity.gridView.setSelectedBlur(params);
        this.activity.gridView.postInvalidate();
        this.activity.getSupportFragmentManager().beginTransaction().hide(this.activity.blurFragment).commit();
        this.activity.selectTab(0);
        // Redraws once more after the tab switch.
        this.activity.gridView.postInvalidate();
    }

    @Override
    public void resetBlur() {
        this.activity.setControlsVisible(false);
        this.activity.gridView.postInvalidate();
    }
}
