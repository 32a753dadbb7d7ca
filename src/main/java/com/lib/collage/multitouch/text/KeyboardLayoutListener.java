/*
 * Resizes the edit area to match the soft keyboard by measuring, on every global layout pass, how
 * much of the content layout is hidden below the visible window frame.
 */
package com.lib.collage.multitouch.text;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final TextEditFragment fragment;
    final RelativeLayout contentLayout;
    final RelativeLayout editLayout;

    KeyboardLayoutListener(TextEditFragment fragment, RelativeLayout contentLayout, RelativeLayout editLayout) {
        this.fragment = fragment;
        this.contentLayout = contentLayout;
        this.editLayout = editLayout;
    }

    @Override
    public void onGlobalLayout() {
        // The hidden height is the layout height minus the visible frame height; for example, a
        // 1920 px layout with a 1100 px visible frame gives 820 px hidden.
        int heightDiff = contentLayout.getHeight();

        Rect r = new Rect();
        contentLayout.getWindowVisibleDisplayFrame(r);
        heightDiff -= (r.bottom - r.top);

        // A gap of 150 px or less is treated as no keyboard and leaves the edit area as it is.
        if (heightDiff > 150) {
            // requestLayout starts another layout pass, so the size is written only when it
            // differs; this stops the listener from requesting layout again and again.
            if (editLayout.getLayoutParams().height != heightDiff) {
                editLayout.getLayoutParams().height = heightDiff;
                editLayout.requestLayout();
            }
        }
    }
}
