/*
 * Plain data for one navigation row: its shown title, icon resource, order value and state flags,
 * with all flags false at creation.
 */
package com.lib.collage.multitouch.sticker;

public class StickerNavigationItem {

    String title;
    int iconRes;
    int order;
    String path;
    boolean visited = false, downloaded = false, hasBadge = false;

    StickerNavigationItem(String title, int iconRes, int order) {
        this.title = title;
        this.iconRes = iconRes;
        this.order = order;
    }

}
