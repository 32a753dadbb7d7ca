/*
 * Scales a sticker's matrix by each gesture step's factor around the sticker's bounds center, as
 * currently placed. The factor is kept at no less than MIN_SCALE, then the new total scale is read
 * back and the view redraws.
 */
package com.lib.collage.multitouch.sticker;

import android.view.ScaleGestureDetector;

class StickerScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final StickerView sticker;

    StickerScaleListener(StickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        sticker.scaleFactor = detector.getScaleFactor();

        if (detector.isInProgress()) {
            sticker.points[0] = sticker.bounds.centerX();
            sticker.points[1] = sticker.bounds.centerY();

            sticker.matrixHolder.matrix.mapPoints(sticker.points, sticker.points);

            sticker.scaleFactor = detector.getScaleFactor();
            // The floor applies to each step's factor, not to the accumulated scale read back from
            // getScale.
            sticker.scaleFactor = Math.max(StickerView.MIN_SCALE, sticker.scaleFactor);
            sticker.matrixHolder.matrix.postScale(sticker.scaleFactor, sticker.scaleFactor, sticker.points[0], sticker.points[1]);
            sticker.scale = sticker.getScale();
            sticker.invalidate();
        } else {
            sticker.points[0] = sticker.bounds.centerX();
            sticker.points[1] = sticker.bounds.centerY();

            sticker.matrixHolder.matrix.mapPoints(sticker.points, sticker.points);

            sticker.scaleFactor = detector.getScaleFactor();
            sticker.scaleFactor = Math.max(StickerView.MIN_SCALE, sticker.scaleFactor);
            sticker.matrixHolder.matrix.postScale(sticker.scaleFactor, sticker.scaleFactor, sticker.points[0], sticker.points[1]);
            sticker.scale = sticker.getScale();

            sticker.invalidate();
        }
        // Returning true accepts the step, so the detector measures the next factor from the
        // current span.
        return true;
    }

}
