/*
 * Applies the activity's content matrix to a decoration's image data on touch-up, reaching the
 * activity through the sticker hierarchy listener and its load task. It logs whether the matrix
 * was null and skips the update in that case.
 */
package com.lib.collage.multitouch.collageact;

import android.graphics.Matrix;
import android.util.Log;

import com.lib.collage.multitouch.text.DecorateTouchUpListener;
import com.lib.collage.multitouch.text.ImageDatas;

class GridImageDataTransformCallback implements DecorateTouchUpListener {
    final GridStickerHierarchyListener owner;

    GridImageDataTransformCallback(GridStickerHierarchyListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchUp(ImageDatas datas) {
        Matrix m = this.owner.owner.activity.getContentMatrix();
        Log.e(GridActivity.TAG, "m==null " + (m == null));
        if (m != null) {
            datas.applyMatrix(m);
        }
    }
}
