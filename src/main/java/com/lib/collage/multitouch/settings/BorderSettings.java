/*
 * Static state shared by the whole app and read when photos are drawn. width starts at 0, so no
 * border is drawn until it is set.
 */
package com.lib.collage.multitouch.settings;

/**
 * The border every photo of the collage is drawn with: the border colour line sets its colour
 * and the border seek bar its width. A width of 0 or less draws none.
 */
public class BorderSettings {
    public static int color = 0xFFFFFFFF;

    public static float width;
}
