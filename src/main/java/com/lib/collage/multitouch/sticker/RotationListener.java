/*
 * A callback for the rotation detector, which passes itself so that the current angle can be read.
 */
package com.lib.collage.multitouch.sticker;

public interface RotationListener {
    void onRotation(RotationGestureDetector rotationDetector);
}
