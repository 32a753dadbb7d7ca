/*
 * A touch listener that hides the fragment's sticker panel on any touch and consumes the event, so
 * the touched view's own touch handling never runs.
 */
package com.lib.collage.multitouch.sticker;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class StickerTouchListener implements View.OnTouchListener {

    final StickerGalleryFragment fragment;

    StickerTouchListener(StickerGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The hide runs for every action, whether down, move or up.
        fragment.panel.hide(fragment.panelGravity);
        return true;

    }//onTouch

}
