/*
 * Receives close requests and picks; the arrays are parallel, matching orientations to ids by
 * index.
 */
package com.lib.collage.multitouch.gallery;

public interface PickListener {
    void onCloseRequested();
    void onImagesPicked(long[] selectedIds, int[] selectedCroppings, boolean singleMode,
                        boolean isCropping);
}
