/*
 * Fills modeForCount once, when the class loads, by scanning each photo count's row of
 * GridTemplates.presets for the template_main_top drawable.
 */
package com.lib.collage.multitouch.grid;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.template.GridTemplates;

/**
 * The layout a collage of n photos starts with.
 */
public class GridPresets {
    /**
     * The default layout index for each photo count, at count - 1: the wide main cell on top for
     * odd counts from 3, the rows for the others.
     */
    public static final int[] modeForCount = new int[GridTemplates.presets.length];

    static {
        // Only the odd counts 3, 5, 7 and so on are scanned. Even counts, count 1 and any row
        // without the drawable keep the array default 0. If the drawable appears twice in a row,
        // the later index wins.
        for (int n = 3; n <= modeForCount.length; n += 2) {
            for (int i = 0; i < GridTemplates.presets[n - 1].length; i++) {
                if (GridTemplates.presets[n - 1][i] == R.drawable.template_main_top) {
                    modeForCount[n - 1] = i;
                }
            }
        }
    }
}
