/*
 * Receives ColorAdapter clicks: an item position, or a color value when useColorIndex is set.
 */
package com.lib.collage.multitouch.collageact;

public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
