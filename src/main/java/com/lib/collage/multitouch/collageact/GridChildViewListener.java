/*
 * Watches views added to a view group. A sticker switches the activity to its first tab, and every
 * added child gets a touch-up callback that maps its image data through the activity's content
 * matrix.
 */
package com.lib.collage.multitouch.collageact;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lib.collage.multitouch.sticker.StickerView;
import com.lib.collage.multitouch.text.DecorateView;

class GridChildViewListener implements ViewGroup.OnHierarchyChangeListener {
    final GridActivity activity;

    GridChildViewListener(GridActivity context) {
        this.activity = context;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        Log.e(GridActivity.TAG, "onChildViewAdded");
        // Every added child must be a DecorateView, because the callback is set through a cast
        // that follows this check.
        if (child instanceof StickerView) {
            this.activity.selectTab(0);
        }
        ((DecorateView) child).setOnDecorateViewTouchUp(new GridImageDataMatrixCallback(this));
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
