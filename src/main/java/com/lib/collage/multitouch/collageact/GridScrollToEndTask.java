/*
 * Runnable that scrolls a horizontal scroll view to its right end, using the measured width of its
 * first child as the x offset.
 */
package com.lib.collage.multitouch.collageact;

import android.widget.HorizontalScrollView;

class GridScrollToEndTask implements Runnable {
    private final HorizontalScrollView scrollView;
    final GridActivity activity;

    GridScrollToEndTask(GridActivity context, HorizontalScrollView horizontalScrollView) {
        this.activity = context;
        this.scrollView = horizontalScrollView;
    }

    @Override
    public void run() {
        // If this runs before the child is measured, the width is 0 and the view stays at the
        // start.
        this.scrollView.scrollTo(this.scrollView.getChildAt(0).getMeasuredWidth(), 0);
    }
}
