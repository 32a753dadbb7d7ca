/*
 * Opens the sticker panel on a navigation tap, and when a different row was tapped, loads that
 * row's sticker group into the grid adapter. Sticker groups are loaded first if they are missing.
 */
package com.lib.collage.multitouch.sticker;

import android.view.View;
import android.widget.AdapterView;

class StickerItemClickListener implements AdapterView.OnItemClickListener {

    final StickerGalleryFragment fragment;

    StickerItemClickListener(StickerGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        fragment.panel.show(fragment.panelGravity);

        if (fragment.selectedPosition != position) {
            if (fragment.stickerGroups == null)
                fragment.loadStickers();
            // Row 0 is the title row, so the group index is the position minus one; for example,
            // row 3 shows group 2.
            fragment.adapter.setStickers(fragment.stickerGroups[position - 1]);
            fragment.navigationList.smoothScrollToPosition(0);
            fragment.adapter.notifyDataSetChanged();
        }

        fragment.selectedPosition = position;

    }//onItemClick

}
