/*
 * A DrawerLayout whose package-private helpers open, close and lock the drawer by gravity, so
 * gallery code calls these instead of the drawer API.
 */
package com.lib.collage.multitouch.sticker;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * The sticker gallery's drawer: the grid of a category's stickers slides in over the category
 * list from the edge given as gravity.
 */
public class StickerPanel extends DrawerLayout {

    public StickerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void show(int gravity) {
        openDrawer(gravity);
    }

    void hide(int gravity) {
        closeDrawer(gravity);
    }

    /**
     * lockMode is passed straight to setDrawerLockMode.
     */
    void setState(int lockMode) {
        setDrawerLockMode(lockMode);
    }
}
