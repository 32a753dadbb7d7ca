/*
 * Handles the positive button of a confirmation dialog by emptying the fragment's whole selection.
 * The picked thumbnails are removed, and each picked image's grid counter goes down by one. Cells
 * on screen are repainted. The id and orientation lists are then cleared together, so they stay
 * the same length.
 */
package com.lib.collage.multitouch.gallery;

import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

class ConfirmClickHandler implements DialogInterface.OnClickListener {
    final GalleryFragment fragment;
    ConfirmClickHandler(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only BUTTON_POSITIVE acts; negative, neutral or any other value leaves the selection
        // untouched.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (fragment.selectedThumbsLayout != null) {
                    fragment.selectedThumbsLayout.removeAllViews();
                    if (fragment.selectedIds != null && fragment.selectedIds.size() > 0) {
                        for (int i = 0; i < fragment.selectedIds.size(); i++) {
                            Long imgId = fragment.selectedIds.get(i);
                            // findPosition returns null when the image is no longer in any loaded
                            // album; such an id is still dropped when the lists are cleared below.
                            Point p = fragment.findPosition(imgId);
                            if (p != null) {
                                ((GalleryItem) fragment.albums.get(p.x).items.get(p.y)).selectedCount--;
                                int count = ((GalleryItem) fragment.albums.get(p.x).items.get(p.y))
                                        .selectedCount;
                                // This is a reference comparison: the cell is redrawn only when
                                // the grid is showing that album's own list, so p.y is a valid
                                // grid position.
                                if (fragment.albums.get(p.x).items == fragment.gridAdapter.items) {
                                    if (fragment.gridView.getFirstVisiblePosition() <= p.y
                                            && p.y <= fragment.gridView.getLastVisiblePosition()) {
                                        // getChildAt takes an index among on-screen children,
                                        // hence the offset; with first visible position 12 and p.y
                                        // 14, the cell is child 2.
                                        View cell = fragment.gridView.getChildAt(p.y - fragment.gridView.getFirstVisiblePosition());
                                        if (cell != null) {
                                            TextView selectedCountView = (TextView) cell
                                                    .findViewById(R.id.txt_gallery_square_img_view_selected_count);
                                            selectedCountView.setText("" + count);
                                            // At zero the badge is hidden instead of showing 0.
                                            if (count <= 0) {
                                                if (selectedCountView.getVisibility() == View.VISIBLE) {
                                                    selectedCountView.setVisibility(View.INVISIBLE);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    fragment.selectedIds.clear();
                    fragment.selectedOrientations.clear();

                    // Both counters read the now-empty layout, so they show 0 and (0).
                    fragment.countButton.setText(fragment.selectedThumbsLayout.getChildCount() + "");
                    fragment.maxSelectedText.setText("(" + fragment.selectedThumbsLayout.getChildCount() + ")");
                }
                break;
            default:
                break;
        }
    }
}
