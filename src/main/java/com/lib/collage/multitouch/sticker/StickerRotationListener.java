/*
 * Applies the detector's angle to a sticker's matrix and snaps the result to 0, 90, 180, -180 or
 * -90 degrees when it comes within 4 degrees of one. It records in snapped whether snapping
 * happened.
 */
package com.lib.collage.multitouch.sticker;

class StickerRotationListener implements RotationListener {

    final StickerView sticker;

    StickerRotationListener(StickerView sticker) {
        this.sticker = sticker;
    }

    @Override
    public void onRotation(RotationGestureDetector rotationDetector) {
        float newRotation = rotationDetector.getRotation();
        float imageRotation = sticker.getMatrixRotation(sticker.matrixHolder.matrix);

        // When the matrix already sits on a right angle and the detector angle differs from the
        // stored one by less than 4 degrees, nothing rotates and the stored angle stays.
        if ((imageRotation == 0 || imageRotation == 90 || imageRotation == 180 || imageRotation == -180 || imageRotation == -90) && Math.abs(sticker.rotation - newRotation) < 4) {
            // already resting on a right angle: keep it there without rotating
            sticker.snapped = true;
            return;
        } else if (Math.abs(imageRotation - sticker.rotation + newRotation) < 4) {
            newRotation = sticker.rotation - imageRotation;
            sticker.snapped = true;
        } else if (Math.abs(90 - (imageRotation - sticker.rotation + newRotation)) < 4) {
            newRotation = sticker.rotation + 90 - imageRotation;
            sticker.snapped = true;
        } else if (Math.abs(180 - (imageRotation - sticker.rotation + newRotation)) < 4) {
            newRotation = sticker.rotation + 180 - imageRotation;
            sticker.snapped = true;
        } else if (Math.abs(-180 - (imageRotation - sticker.rotation + newRotation)) < 4) {
            newRotation = sticker.rotation - 180 - imageRotation;
            sticker.snapped = true;
        } else if (Math.abs(-90 - (imageRotation - sticker.rotation + newRotation)) < 4) {
            newRotation = sticker.rotation - 90 - imageRotation;
            sticker.snapped = true;
        } else {
            sticker.snapped = false;
        }

        // The rotation pivots on the bounds center mapped through the current matrix, so the
        // sticker turns in place.
        sticker.points[0] = sticker.bounds.centerX();
        sticker.points[1] = sticker.bounds.centerY();
        sticker.matrixHolder.matrix.mapPoints(sticker.points, sticker.points);
        sticker.matrixHolder.matrix.postRotate(sticker.rotation - newRotation, sticker.points[0], sticker.points[1]);
        // The stored angle is set to the value just applied, so the next event rotates only by the
        // change from it.
        sticker.rotation = newRotation;

        sticker.invalidate();
    }

}
