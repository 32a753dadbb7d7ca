/*
 * Handles taps on a sticker view. Each tap point is mapped back through the inverse of the
 * sticker's matrix into its untransformed coordinates, tested with containsPoint, and the result
 * sets the selection flags. Taps on a locked sticker are not consumed and change nothing.
 */
package com.lib.collage.multitouch.sticker;

import android.graphics.Matrix;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class StickerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final StickerView sticker;

    StickerGestureListener(StickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Log.e(StickerView.TAG, "onDown");
        // Down is consumed while the sticker was selected at down or hit. Otherwise selected is
        // cleared, and the value of that assignment, false, is returned.
        return sticker.selectedAtDown || sticker.viewSelected ? true : (sticker.selected = false);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean consumed = false;

        if (!sticker.locked) {
            sticker.points[0] = e.getX();
            sticker.points[1] = e.getY();

            Matrix inverse = sticker.inverseMatrix;
            // The inverse is rebuilt from the current matrix on each tap, so the hit test sees the
            // latest move, scale or rotation.
            sticker.matrixHolder.matrix.invert(inverse);
            inverse.mapPoints(sticker.points, sticker.points);

            sticker.viewSelected = sticker.containsPoint(sticker.points[0], sticker.points[1]);

            if (sticker.viewSelected)
                sticker.selected = true;
            else
                sticker.selected = false;

            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean consumed = false;
        Log.e(StickerView.TAG, "onSingleTapUp");
        if (!sticker.locked) {
            sticker.points[0] = e.getX();
            sticker.points[1] = e.getY();

            Matrix inverse = sticker.inverseMatrix;
            sticker.matrixHolder.matrix.invert(inverse);
            inverse.mapPoints(sticker.points, sticker.points);

            sticker.viewSelected = sticker.containsPoint(sticker.points[0], sticker.points[1]);

            Log.e(StickerView.TAG, "onSingleTapUp viewSelected " + sticker.selected);
            if (sticker.viewSelected) {
                Log.e(StickerView.TAG, "onSingleTapUp doubleSavedViewSelected " + sticker.doubleSavedSelected);
                // A hit selects the sticker when doubleSavedSelected is set, and that flag is then
                // cleared; otherwise selected becomes the opposite of keepSelected.
                if (sticker.doubleSavedSelected)
                    sticker.selected = true;
                else
                    sticker.selected = !sticker.keepSelected;
                sticker.doubleSavedSelected = false;
            } else
                sticker.selected = false;

            // The tap is consumed when it hit the sticker or when the sticker was already selected
            // at down.
            consumed = sticker.selectedAtDown || sticker.viewSelected ? true : false;
        }
        return consumed;
    }

}
