/*
 * Runnable that sets the activity's main layout to the visibility given at construction, so the
 * change can be posted and run later.
 */
package com.lib.collage.multitouch.collageact;

class GridSetVisibilityTask implements Runnable {
    final GridActivity activity;
    private final int visibility;

    GridSetVisibilityTask(GridActivity context, int visibility) {
        this.activity = context;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        this.activity.mainLayout.setVisibility(this.visibility);
    }
}
