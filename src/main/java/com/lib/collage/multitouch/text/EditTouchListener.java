/*
 * Switches the editor to its keyboard tab on every touch event the field receives, down, move and
 * up alike.
 */
package com.lib.collage.multitouch.text;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the field hides the panels, as the keyboard tab does; the field itself then brings up
 * the keyboard.
 */
class EditTouchListener implements View.OnTouchListener {
    final TextEditFragment fragment;

    EditTouchListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.showPanel(fragment.KEYBOARD_TAB);
        // Returning false leaves the event unconsumed, so the field still handles it and takes
        // focus.
        return false;
    }
}
