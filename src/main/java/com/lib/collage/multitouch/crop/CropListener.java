/*
 * Receives either a cancel or the chosen crop's left, top, right and bottom edges.
 */
package com.lib.collage.multitouch.crop;

public interface CropListener {
    void onCancel();
    void onCrop(int left, int top, int right, int bottom);
}
