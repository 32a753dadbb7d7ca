/*
 * init must run before anything else, and it rebuilds every Slot from the joints against the
 * current corners. move and apply both work on slots.get(selectedIndex), so a slot must be
 * selected first. move changes only the slot's position; the corners follow only when apply runs.
 */
package com.lib.collage.multitouch.collageact;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The draggable lines of one grid page. Each joint of the page's layout becomes a Slot holding
 * the corners of the cells that have an edge along it. move shifts the selected slot across its
 * line, keeping every cell on either side at least minSpacing wide, and apply writes the line's
 * new place into those corners, which the pieces share.
 */
class SlotList {
    /**
     * How near, in pixels, a corner must be to a line to stand on it.
     */
    static final float NEAR = 1;

    final ArrayList<ArrayList<PointF>> cells;
    final int width, height;
    final List<PointF[]> joints;

    final ArrayList<Slot> slots = new ArrayList<Slot>();
    /**
     * The smallest width, in pixels, that move leaves to any cell beside the line; it is 0 until
     * set.
     */
    float minSpacing;
    boolean enabled = true;
    int selectedIndex = -1;

    /**
     * cells holds each piece's corners; joints are in fractions of width and height.
     */
    SlotList(ArrayList<ArrayList<PointF>> cells, int width, int height, List<PointF[]> joints) {
        this.cells = cells;
        this.width = width;
        this.height = height;
        this.joints = joints;
    }

    void init() {
        slots.clear();
        for (PointF[] joint : joints) {
            boolean vertical = joint[0].x == joint[1].x;
            // Joints are fractions, so a vertical joint at x 0.5 on a page 600 pixels wide stands
            // at 300.
            Slot slot = new Slot(vertical, vertical ? joint[0].x * width : joint[0].y * height);
            float from = vertical ? joint[0].y * height : joint[0].x * width;
            float to = vertical ? joint[1].y * height : joint[1].x * width;
            for (ArrayList<PointF> cell : cells) {
                ArrayList<PointF> edge = new ArrayList<PointF>();
                float low = Float.MAX_VALUE, high = -Float.MAX_VALUE, side = 0;
                for (PointF point : cell) {
                    // side sums each corner's signed distance from the line, so a cell lying
                    // mostly at smaller coordinates ends negative and goes into before.
                    side += slot.across(point) - slot.position;
                    if (Math.abs(slot.across(point) - slot.position) < NEAR) {
                        edge.add(point);
                        low = Math.min(low, slot.along(point));
                        high = Math.max(high, slot.along(point));
                    }
                }
                // A cell counts when it has an edge along the joint, not when a corner only
                // touches the joint's end.
                if (high - low > NEAR && low < to - NEAR && high > from + NEAR) {
                    // Example: a horizontal joint runs from x 0 to 400. A cell whose edge on the
                    // line runs from 400 to 800 has low 400, which is not below 399, so that cell
                    // is left out.
                    slot.points.addAll(edge);
                    (side < 0 ? slot.before : slot.after).add(cell);
                }
            }
            slot.hidden = slot.before.isEmpty() || slot.after.isEmpty();
            slot.update();
            slots.add(slot);
        }
    }

    void move(float dx, float dy) {
        Slot slot = slots.get(selectedIndex);
        // low and high become the tightest limits the cells allow: each before cell's far edge
        // plus minSpacing, and each after cell's far edge minus it.
        float low = -Float.MAX_VALUE;
        float high = Float.MAX_VALUE;
        for (ArrayList<PointF> cell : slot.before) {
            float edge = Float.MAX_VALUE;
            for (PointF point : cell) {
                edge = Math.min(edge, slot.across(point));
            }
            low = Math.max(low, edge + minSpacing);
        }
        for (ArrayList<PointF> cell : slot.after) {
            float edge = -Float.MAX_VALUE;
            for (PointF point : cell) {
                edge = Math.max(edge, slot.across(point));
            }
            high = Math.min(high, edge - minSpacing);
        }
        // Example: line at 300, a before cell starting at 0, an after cell ending at 600 and
        // minSpacing 50 give 50 to 550, so a drag of dx 400 stops at 550; the other axis's delta
        // is ignored.
        slot.position = Math.max(low, Math.min(high, slot.position + (slot.vertical ? dx : dy)));
    }

    void apply() {
        Slot slot = slots.get(selectedIndex);
        for (PointF point : slot.points) {
            if (slot.vertical) {
                point.x = slot.position;
            } else {
                point.y = slot.position;
            }
        }
        // Moving one line can lengthen or shorten the lines that end on it.
        for (Slot each : slots) {
            each.update();
        }
    }
}
