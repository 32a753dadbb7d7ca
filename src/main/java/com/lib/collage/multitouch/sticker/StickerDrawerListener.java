/*
 * Drawer callbacks that move the fragment's drawer view along with the slide and unlock the panel
 * when it settles. Opening and closing add nothing beyond the base class.
 */
package com.lib.collage.multitouch.sticker;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class StickerDrawerListener extends android.support.v4.widget.DrawerLayout.SimpleDrawerListener {

    final StickerGalleryFragment fragment;

    StickerDrawerListener(StickerGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDrawerOpened(View drawerView) {
    }

    @SuppressLint("NewApi")
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

        // Refresh runs whenever the slide width is zero or negative, before that width is used to
        // place the view.
        if (fragment.slideWidth <= 0)
            fragment.refresh();
        // An offset from 0 to 1 maps to a shift from 0 to minus slideWidth. For example, a width
        // of 300 at offset 0.5 moves the view 150 pixels left.
        fragment.translationX = -slideOffset * fragment.slideWidth;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            fragment.drawerView.setX(fragment.translationX);

    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (newState == DrawerLayout.STATE_SETTLING)
            fragment.panel.setState(DrawerLayout.LOCK_MODE_UNDEFINED);
    }

}
