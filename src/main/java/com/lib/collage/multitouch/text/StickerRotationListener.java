package com.lib.collage.multitouch.text;

import com.lib.collage.multitouch.sticker.RotationGestureDetector;
import com.lib.collage.multitouch.sticker.RotationListener;

/**
 * Rotates the sticker about its on-screen centre, snapping it when it comes within 4 degrees of an
 * axis.
 */
class StickerRotationListener implements RotationListener {
    final TextStickerView view;

    StickerRotationListener(TextStickerView stickerview) {
        view = stickerview;
    }

    @Override
    public void onRotation(RotationGestureDetector rotationgesturedetector) {
        float f = rotationgesturedetector.getRotation();
        float f1 = view.getAngle(view.decorateView.matrix);
        // Here neither the matrix nor view.rotation is updated. The sticker stays on the axis
        // until the gesture moves 4 or more degrees past the last applied angle.
        if ((f1 == 0.0F || f1 == 90F || f1 == 180F || f1 == -180F || f1 == -90F) && Math.abs(view.rotation - f) < 4F) {
            view.rotationSnapped = true;
        } else {
            // Each branch replaces f using the current angle f1, so the delta applied below pins
            // the sticker near that axis.
            if (Math.abs(f1 - (view.rotation - f)) < 4F) {
                f = view.rotation - f1;
                view.rotationSnapped = true;
            } else if (Math.abs(90F - (f1 - (view.rotation - f))) < 4F) {
                f = (view.rotation + 90F) - f1;
                view.rotationSnapped = true;
            } else if (Math.abs(180F - (f1 - (view.rotation - f))) < 4F) {
                f = (view.rotation + 180F) - f1;
                view.rotationSnapped = true;
            } else if (Math.abs(-180F - (f1 - (view.rotation - f))) < 4F) {
                f = (view.rotation - 180F) - f1;
                view.rotationSnapped = true;
            } else if (Math.abs(-90F - (f1 - (view.rotation - f))) < 4F) {
                f = (view.rotation - 90F) - f1;
                view.rotationSnapped = true;
            } else {
                view.rotationSnapped = false;
            }
            // The bounds centre is mapped through the matrix so that the pivot is where the
            // sticker is drawn.
            view.pointBuffer[0] = view.bounds.centerX();
            view.pointBuffer[1] = view.bounds.centerY();
            view.decorateView.matrix.mapPoints(view.pointBuffer, view.pointBuffer);
            view.decorateView.matrix.postRotate(view.rotation - f, view.pointBuffer[0], view.pointBuffer[1]);
            // Stores the gesture angle so that the next event applies only the difference.
            view.rotation = f;
            view.invalidate();
        }
    }
}
