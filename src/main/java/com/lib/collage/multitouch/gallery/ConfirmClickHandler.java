package com.lib.collage.multitouch.gallery;

import android.content.DialogInterface;
import android.graphics.Point;
import android.view.View;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

/**
 * Dialog callback that clears the whole selection on the positive button; other buttons do
 * nothing. Unlike clearSelection, it leaves the footer visibility as it is.
 */
class ConfirmClickHandler implements DialogInterface.OnClickListener {
    final GalleryFragment f;
    ConfirmClickHandler(GalleryFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (f.selectedThumbsLayout != null) {
                    f.selectedThumbsLayout.removeAllViews();
                    if (f.selectedIds != null && f.selectedIds.size() > 0) {
                        // Each pick decrements its tile once, so a tile picked twice only reaches
                        // zero after both entries.
                        for (int i = 0; i < f.selectedIds.size(); i++) {
                            Long imgId = f.selectedIds.get(i);
                            Point p = f.findPosition(imgId);
                            if (p != null) {
                                ((GalleryItem) f.albums.get(p.x).items.get(p.y)).selectedCount--;
                                int count = ((GalleryItem) f.albums.get(p.x).items.get(p.y))
                                        .selectedCount;
                                // Only on-screen cells of the album in the grid are repainted.
                                // Others show the model count on their next getView.
                                if (f.albums.get(p.x).items == f.gridAdapter.items) {
                                    if (f.gridView.getFirstVisiblePosition() <= p.y
                                            && p.y <= f.gridView.getLastVisiblePosition()) {
                                        View v = f.gridView.getChildAt(p.y - f.gridView.getFirstVisiblePosition());
                                        if (v != null) {
                                            TextView selectedCountView = (TextView) v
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
                    f.selectedIds.clear();
                    f.selectedOrientations.clear();

                    f.countButton.setText(f.selectedThumbsLayout.getChildCount() + "");
                    f.maxSelectedText.setText("(" + f.selectedThumbsLayout.getChildCount() + ")");
                }
                break;
            default:
                break;
        }
    }
}
