/*
 * Handles a colour picked on the colour line by storing it as the shared border colour in
 * BorderSettings and redrawing the grid view.
 */
package com.lib.collage.multitouch.collageact;

import android.util.Log;

import com.lib.collage.multitouch.colorpicker.ColorPickListener;
import com.lib.collage.multitouch.settings.BorderSettings;

class GridColorPickCallback implements ColorPickListener {
    final GridLoadPhotosTask owner;

    GridColorPickCallback(GridLoadPhotosTask owner) {
        this.owner = owner;
    }

    @Override
    public void onColorPicked(int c) {
        Log.d(GridActivity.TAG, "Selected color " + Integer.toHexString(c));
        BorderSettings.color = c;
        // The grid view may not be built yet, so the redraw is skipped while it is null.
        if (this.owner.activity.gridView != null) {
            this.owner.activity.gridView.invalidate();
        }
    }
}
