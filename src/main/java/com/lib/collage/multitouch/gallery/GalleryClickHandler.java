/*
 * Routes each click on the gallery screen to the fragment by view id. The actions are back
 * navigation, removing one picked thumbnail, showing the delete-all option, clearing everything
 * and submitting. Removing a thumbnail relies on selectedThumbsLayout's children and the
 * selectedIds and selectedOrientations entries sharing one order. That way the child's index
 * identifies which list entries to drop.
 */
package com.lib.collage.multitouch.gallery;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

class GalleryClickHandler implements View.OnClickListener {
    final GalleryFragment fragment;

    GalleryClickHandler(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_album_back) {
            fragment.navigateBack();
        }
        if (id == R.id.item_img_delete) {
            // The delete icon sits inside the thumbnail view, so its parent is the thumbnail and
            // the grandparent is selectedThumbsLayout.
            View parent = (View) v.getParent();
            if (parent != null && parent.getParent() != null) {
                int index = ((ViewGroup) parent.getParent())
                        .indexOfChild(parent);
                fragment.selectedThumbsLayout.removeView(parent);
                // The counters are set after removeView, so they show the reduced count.
                fragment.countButton.setText(fragment.selectedThumbsLayout.getChildCount() + "");
                fragment.maxSelectedText.setText("(" + fragment.selectedThumbsLayout.getChildCount() + ")");
                // Example: with three picks and the second thumbnail removed, index is 1, so the
                // second id and orientation go too, keeping all three lists aligned.
                long imgId = fragment.selectedIds.remove(index);
                fragment.selectedOrientations.remove(index);
                // The image's cell counter is lowered and, if that cell is on screen in the open
                // album, its badge is updated and hidden at zero.
                Point p = fragment.findPosition(imgId);
                if (p != null) {
                    ((GalleryItem) fragment.albums.get(p.x).items.get(p.y)).selectedCount--;
                    int count = ((GalleryItem) fragment.albums.get(p.x).items.get(p.y))
                            .selectedCount;
                    if (fragment.albums.get(p.x).items == fragment.gridAdapter.items) {
                        if (fragment.gridView.getFirstVisiblePosition() <= p.y
                                && p.y <= fragment.gridView.getLastVisiblePosition()) {
                            View cell = fragment.gridView.getChildAt(p.y - fragment.gridView.getFirstVisiblePosition());
                            if (cell != null) {
                                TextView selectedCountView = (TextView) cell
                                        .findViewById(R.id.txt_gallery_square_img_view_selected_count);
                                selectedCountView.setText("" + count);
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
        if (id == R.id.txt_album_maxselected) {
            // With nothing picked, the delete-all option is not offered.
            if (fragment.selectedThumbsLayout == null
                    || fragment.selectedThumbsLayout.getChildCount() == 0) {
                return;
            }
            // Swaps the selection labels for the delete-all text; clearSelection swaps them back.
            fragment.deleteAllText.setVisibility(View.VISIBLE);
            fragment.selectedText.setVisibility(View.INVISIBLE);
            fragment.maxSelectedText.setVisibility(View.INVISIBLE);
            fragment.deleteAllText.startAnimation(fragment.slideInAnimation);
        }
        if (id == R.id.txt_album_delete_all) {
            fragment.clearSelection();
        }
        if (id == R.id.btn_count_footer || id == R.id.txt_album_done) {
            fragment.submitSelection();
        }
    }
}
