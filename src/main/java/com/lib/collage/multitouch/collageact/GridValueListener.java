/*
 * Passes the selected position to the grid view's selectPage, so the grid view must exist before a
 * selection arrives.
 */
package com.lib.collage.multitouch.collageact;

class GridValueListener implements OnItemSelectedListener {
    final GridActivity activity;

    GridValueListener(GridActivity context) {
        this.activity = context;
    }

    @Override
    public void onItemSelected(int position) {
        this.activity.gridView.selectPage(position);
    }
}
