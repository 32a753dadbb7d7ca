package com.lib.collage.multitouch.helper;

/**
 * Sizes the collage view lays itself out by.
 */
public class LayoutConfig {
    /**
     * How far, in pixels, the grid's drawing layer reaches past the view's left and right edges,
     * so that a border on an edge cell is not cut off.
     */
    public static float edgePadding = 20;
}
