package com.lib.collage.multitouch.gallery;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

/**
 * One listener for all clickable views of the fragment, dispatched by view id.
 */
class GalleryClickHandler implements View.OnClickListener {
    final GalleryFragment f;

    GalleryClickHandler(GalleryFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_album_back) {
            f.navigateBack();
        }
        // The delete icon sits in an item_footer row, and that row sits in the strip. So the row's
        // index in the strip is also its index into selectedIds and selectedOrientations.
        if (id == R.id.item_img_delete) {
            View parent = (View) v.getParent();
            if (parent != null && parent.getParent() != null) {
                // The index is read before removeView, while the row still has a position.
                int index = ((ViewGroup) parent.getParent())
                        .indexOfChild(parent);
                f.selectedThumbsLayout.removeView(parent);
                f.countButton.setText(f.selectedThumbsLayout.getChildCount() + "");
                f.maxSelectedText.setText("(" + f.selectedThumbsLayout.getChildCount() + ")");
                long imgId = f.selectedIds.remove(index);
                f.selectedOrientations.remove(index);
                Point p = f.findPosition(imgId);
                if (p != null) {
                    ((GalleryItem) f.albums.get(p.x).items.get(p.y)).selectedCount--;
                    int count = ((GalleryItem) f.albums.get(p.x).items.get(p.y))
                            .selectedCount;
                    if (f.albums.get(p.x).items == f.gridAdapter.items) {
                        if (f.gridView.getFirstVisiblePosition() <= p.y
                                && p.y <= f.gridView.getLastVisiblePosition()) {
                            View frmLayout = f.gridView.getChildAt(p.y - f.gridView.getFirstVisiblePosition());
                            if (frmLayout != null) {
                                TextView selectedCountView = (TextView) frmLayout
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
        // Tapping the count swaps the footer to the delete-all control. Ignored when nothing is
        // picked.
        if (id == R.id.txt_album_maxselected) {
            if (f.selectedThumbsLayout == null
                    || f.selectedThumbsLayout.getChildCount() == 0) {
                return;
            }
            f.deleteAllText.setVisibility(View.VISIBLE);
            f.selectedText.setVisibility(View.INVISIBLE);
            f.maxSelectedText.setVisibility(View.INVISIBLE);
            f.deleteAllText.startAnimation(f.slideInAnimation);
        }
        if (id == R.id.txt_album_delete_all) {
            f.clearSelection();
        }
        if (id == R.id.btn_count_footer || id == R.id.txt_album_done) {
            f.submitSelection();
        }
    }
}
