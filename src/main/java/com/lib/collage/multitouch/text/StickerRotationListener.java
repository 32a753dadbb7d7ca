/*
 * Turns two-finger rotation events into rotations of the shared decoration matrix, snapping to 0,
 * ±90 and 180 degrees. view.rotation keeps the detector angle last applied, so each event rotates
 * by the difference from it about the sticker's on-screen centre. rotationSnapped records whether
 * a snap held.
 */
package com.lib.collage.multitouch.text;

import com.lib.collage.multitouch.sticker.RotationGestureDetector;
import com.lib.collage.multitouch.sticker.RotationListener;

class StickerRotationListener implements RotationListener {
    final TextStickerView view;

    StickerRotationListener(TextStickerView view) {
        this.view = view;
    }

    @Override
    public void onRotation(RotationGestureDetector detector) {
        float newRotation = detector.getRotation();
        float imageRotation = view.getAngle(view.decorateView.matrix);
        // On an axis, a change under 4 degrees rotates nothing and leaves view.rotation alone, so
        // turning must build up 4 degrees before the sticker leaves the axis.
        if ((imageRotation == 0.0F || imageRotation == 90F || imageRotation == 180F || imageRotation == -180F || imageRotation == -90F) && Math.abs(view.rotation - newRotation) < 4F) {
            view.rotationSnapped = true;
        } else {
            // Each branch replaces newRotation using the current angle imageRotation, so the delta
            // applied below pins the sticker near that axis.
            if (Math.abs(imageRotation - (view.rotation - newRotation)) < 4F) {
                // Example: rotation 10, angle 3 and reading 8 give a delta of 2, and |3 - 2| < 4,
                // so newRotation becomes 7 and the delta applied is exactly 3.
                newRotation = view.rotation - imageRotation;
                view.rotationSnapped = true;
            } else if (Math.abs(90F - (imageRotation - (view.rotation - newRotation))) < 4F) {
                newRotation = (view.rotation + 90F) - imageRotation;
                view.rotationSnapped = true;
            } else if (Math.abs(180F - (imageRotation - (view.rotation - newRotation))) < 4F) {
                newRotation = (view.rotation + 180F) - imageRotation;
                view.rotationSnapped = true;
            } else if (Math.abs(-180F - (imageRotation - (view.rotation - newRotation))) < 4F) {
                newRotation = (view.rotation - 180F) - imageRotation;
                view.rotationSnapped = true;
            } else if (Math.abs(-90F - (imageRotation - (view.rotation - newRotation))) < 4F) {
                newRotation = (view.rotation - 90F) - imageRotation;
                view.rotationSnapped = true;
            } else {
                view.rotationSnapped = false;
            }
            // The pivot is the bounds centre pushed through the matrix, so the sticker turns about
            // its on-screen centre.
            view.pointBuffer[0] = view.bounds.centerX();
            view.pointBuffer[1] = view.bounds.centerY();
            view.decorateView.matrix.mapPoints(view.pointBuffer, view.pointBuffer);
            view.decorateView.matrix.postRotate(view.rotation - newRotation, view.pointBuffer[0], view.pointBuffer[1]);
            // Storing the applied value keeps the next delta relative to it.
            view.rotation = newRotation;
            view.invalidate();
        }
    }
}
