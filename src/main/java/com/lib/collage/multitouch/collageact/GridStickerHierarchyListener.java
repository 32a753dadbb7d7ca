/*
 * Listens for views added to the emoji frame set up by the load task. A sticker switches the
 * activity to its first tab, and every added child gets a touch-up callback that applies the
 * activity's content matrix to its image data.
 */
package com.lib.collage.multitouch.collageact;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lib.collage.multitouch.sticker.StickerView;
import com.lib.collage.multitouch.text.DecorateView;

class GridStickerHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    final GridLoadPhotosTask owner;

    GridStickerHierarchyListener(GridLoadPhotosTask owner) {
        this.owner = owner;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // The cast runs before any check, so every added child must be a DecorateView.
        DecorateView dv = (DecorateView) child;
        Log.e(GridActivity.TAG, "onChildViewAdded");
        if (child instanceof StickerView) {
            this.owner.activity.selectTab(0);
        }
        dv.setOnDecorateViewTouchUp(new GridImageDataTransformCallback(this));
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
