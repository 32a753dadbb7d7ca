/*
 * Runnable that moves a horizontal scroll view back to its left edge with fullScroll(FOCUS_LEFT),
 * which also moves focus toward the leftmost view.
 */
package com.lib.collage.multitouch.collageact;

import android.widget.HorizontalScrollView;

class GridScrollToStartTask implements Runnable {
    private final HorizontalScrollView scrollView;
    final GridActivity activity;

    GridScrollToStartTask(GridActivity context, HorizontalScrollView horizontalScrollView) {
        this.activity = context;
        this.scrollView = horizontalScrollView;
    }

    @Override
    public void run() {
        this.scrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);
    }
}
