/*
 * On touch-up of a decoration view, applies the activity's current content matrix to the view's
 * image data. Nothing changes when the activity has no matrix.
 */
package com.lib.collage.multitouch.collageact;

import android.graphics.Matrix;

import com.lib.collage.multitouch.text.DecorateTouchUpListener;
import com.lib.collage.multitouch.text.ImageDatas;

class GridImageDataMatrixCallback implements DecorateTouchUpListener {
    final GridChildViewListener owner;

    GridImageDataMatrixCallback(GridChildViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTouchUp(ImageDatas datas) {
        Matrix m = this.owner.activity.getContentMatrix();
        if (m != null) {
            datas.applyMatrix(m);
        }
    }
}
