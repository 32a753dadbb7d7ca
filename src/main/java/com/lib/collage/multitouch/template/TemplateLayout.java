/*
 * Holds what GridTemplates.add builds for one layout: cellPoints and joints fill while cells are
 * added, while style and mainIndex are fixed by the package-private constructor. getClip always
 * returns null and links stays null, so anything reading a layout finds neither a clip nor links
 * here.
 */
package com.lib.collage.multitouch.template;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * One layout of the templates for n photos: a polygon a cell, the lines between the cells, and
 * the main cell if the layout has one.
 */
public class TemplateLayout {
    /**
     * One PointF[] a cell: its four corners in template pixels.
     */
    public final List<PointF[]> cellPoints = new ArrayList<PointF[]>();

    /**
     * Cells that show another cell's photo; these layouts link none, so it stays null.
     */
    public List<TemplateLink> links;

    /**
     * The lines between cells, each as its two ends in fractions of the template's width and
     * height, so that a SlotList finds them on a page of any size.
     */
    public final List<PointF[]> joints = new ArrayList<PointF[]>();

    /**
     * Indexes GridTemplates.thumbnails, which maps it to a template thumbnail.
     */
    private final int style;

    /**
     * 0 for styles 2 and 3, whose single-cell first row is added first, and -1 otherwise.
     */
    private final int mainIndex;

    TemplateLayout(int style, int mainIndex) {
        this.style = style;
        this.mainIndex = mainIndex;
    }

    /**
     * The rule the layout was built by: 0 rows, 1 columns, 2 a main cell on top, 3 a main cell
     * on the left.
     */
    public int getStyle() {
        return style;
    }

    /**
     * The shape a cell's photo is cut to inside its polygon; these rectangular cells have none.
     */
    public Path getClip(int index) {
        return null;
    }

    /**
     * The index of the wide main cell, or -1 when all cells are alike.
     */
    public int getMainIndex() {
        return mainIndex;
    }
}
