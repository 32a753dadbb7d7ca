/*
 * Receives background choices from the pattern chooser and applies them to the grid view. A tile
 * bitmap or a colour index sets the fill and puts the grid in mode 0. A loaded photo reloads the
 * source bitmap at the activity's sourceIndex and switches to mode 1.
 */
package com.lib.collage.multitouch.collageact;

import android.graphics.Bitmap;

import com.lib.collage.multitouch.pattern.PatternCallback;

class GridImageCallback implements PatternCallback {
    final GridActivity activity;

    GridImageCallback(GridActivity context) {
        this.activity = context;
    }

    /**
     * A tile or a colour replaces the photo background too, which the chooser's colour line and
     * lists offer without a tab change.
     */
    @Override
    public void onBitmapReady(int key, Bitmap bitmap, int index) {
        this.activity.gridView.mode = 0;
        this.activity.gridView.setFillBitmap(key, bitmap);
    }

    @Override
    public void onIndexChanged(int index) {
        this.activity.gridView.mode = 0;
        this.activity.gridView.setFillColor(index);
    }

    @Override
    public void onClear() {
        // Clearing only resets the mode and does not redraw.
        this.activity.gridView.mode = 0;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap is ignored and leaves pendingLoad unchanged.
        if (bitmap != null) {
            if (this.activity.gridView == null) {
                // pendingLoad records that a bitmap arrived before the grid view existed; it is
                // cleared once the grid view is present.
                this.activity.pendingLoad = true;
            } else {
                this.activity.pendingLoad = false;
            }
            if (!(this.activity.gridView == null || this.activity.gridView.sourceBitmap == null)) {
                // Frees the grid's previous source bitmap before it is reloaded.
                this.activity.gridView.sourceBitmap.recycle();
            }
            if (this.activity.gridView != null) {
                // The passed bitmap is not handed over; the grid reloads from sourceIndex instead.
                this.activity.gridView.loadSourceBitmap(this.activity.sourceIndex, false);
                this.activity.gridView.mode = 1;
                this.activity.gridView.invalidate();
            }
        }
    }
}
