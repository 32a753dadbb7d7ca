/*
 * Pinch handler that scales the shared decoration matrix about the sticker's on-screen centre,
 * then refreshes view.scale from the matrix and redraws. The same steps run whether or not the
 * detector reports a gesture in progress.
 */
package com.lib.collage.multitouch.text;

import android.view.ScaleGestureDetector;

class TextScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final TextStickerView view;

    TextScaleListener(TextStickerView view) {
        this.view = view;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.scaleFactor = detector.getScaleFactor();
        if (detector.isInProgress()) {
            view.pointBuffer[0] = view.bounds.centerX();
            view.pointBuffer[1] = view.bounds.centerY();
            view.decorateView.matrix.mapPoints(view.pointBuffer, view.pointBuffer);
            view.scaleFactor = detector.getScaleFactor();
            // Factors below 0.8 are raised to 0.8, so one event shrinks by at most 20 percent (0.6
            // becomes 0.8), while growth has no cap.
            view.scaleFactor = Math.max(0.8F, view.scaleFactor);
            view.decorateView.matrix.postScale(view.scaleFactor, view.scaleFactor, view.pointBuffer[0], view.pointBuffer[1]);
            view.scale = view.getScale();
            view.invalidate();
        } else {
            view.pointBuffer[0] = view.bounds.centerX();
            view.pointBuffer[1] = view.bounds.centerY();
            view.decorateView.matrix.mapPoints(view.pointBuffer, view.pointBuffer);
            view.scaleFactor = detector.getScaleFactor();
            view.scaleFactor = Math.max(0.8F, view.scaleFactor);
            view.decorateView.matrix.postScale(view.scaleFactor, view.scaleFactor, view.pointBuffer[0], view.pointBuffer[1]);
            view.scale = view.getScale();
            view.invalidate();
        }
        // Returning true marks the event as used, so the next factor is measured from here and the
        // scales compound.
        return true;
    }
}
