/*
 * Holds the geometry of one movable grid line. SlotList fills points, before and after; update
 * recomputes center from the current position and from how far the points spread along the line;
 * contains tests a touch against that center.
 */
package com.lib.collage.multitouch.collageact;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * One draggable line of a grid page: the cells' corners on it, the cells on each side of it, and
 * its handle at the middle of the corners.
 */
class Slot {
    final boolean vertical;

    /**
     * Where the line stands: its x when it is vertical, its y when it is horizontal.
     */
    float position;

    /**
     * Corners lying on the line, the same objects the cells hold; a corner common to two cells
     * appears once for each cell.
     */
    final ArrayList<PointF> points = new ArrayList<PointF>();

    /**
     * The cells left of (or above) the line, and those right of (or below) it.
     */
    final ArrayList<ArrayList<PointF>> before = new ArrayList<ArrayList<PointF>>();
    final ArrayList<ArrayList<PointF>> after = new ArrayList<ArrayList<PointF>>();

    final PointF center = new PointF();

    /**
     * Infinite for a vertical line, 0 for a horizontal one.
     */
    final float slope;

    /**
     * A line with no cell on one side has nothing to resize, and shows no handle.
     */
    boolean hidden;

    Slot(boolean vertical, float position) {
        this.vertical = vertical;
        this.position = position;
        slope = vertical ? Float.POSITIVE_INFINITY : 0;
    }

    float across(PointF point) {
        return vertical ? point.x : point.y;
    }

    float along(PointF point) {
        return vertical ? point.y : point.x;
    }

    /**
     * With no points, low stays at the largest float and high at its negative, so middle comes out
     * as 0.
     */
    void update() {
        float low = Float.MAX_VALUE;
        float high = -Float.MAX_VALUE;
        for (PointF point : points) {
            low = Math.min(low, along(point));
            high = Math.max(high, along(point));
        }
        float middle = (low + high) / 2;
        center.set(vertical ? position : middle, vertical ? middle : position);
    }

    /**
     * A circular hit test: with center (100, 50), a touch at (103, 54) is 5 away, so it counts
     * within a radius of 10.
     */
    boolean contains(float x, float y, float radius) {
        return Math.hypot(x - center.x, y - center.y) <= radius;
    }
}
