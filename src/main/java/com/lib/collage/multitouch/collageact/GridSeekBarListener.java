/*
 * Routes seek bar changes, told apart by view id, to the grid view and the shared border settings.
 * The two blur bars act only when a drag stops, mapping progress to a blur value. The cell count,
 * corner, spacing, margin and border bars act on every progress change. Each grid call is skipped
 * while the grid view is null.
 */
package com.lib.collage.multitouch.collageact;

import android.widget.SeekBar;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.settings.BorderSettings;

class GridSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final GridActivity activity;

    GridSeekBarListener(GridActivity context) {
        this.activity = context;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Starts at the cap of 25, which is kept when progress/4 is larger. For example, progress
        // 60 gives 15, while 120 gives 30 and so stays 25.
        float blur = 25.0f;
        switch (seekBar.getId()) {
            case R.id.blur_seekbar:
            case R.id.cascade_blur_seekbar:
                int progress = seekBar.getProgress();
                float uncapped = ((float) progress) / 4.0f;
                if (uncapped <= 25.0f) {
                    blur = uncapped;
                }
                // Negative progress is clamped to 0.
                if (blur < 0.0f) {
                    blur = 0.0f;
                }
                // Writes the progress back into the matching bar held by the activity, which may
                // be this same bar.
                boolean isCascade = seekBar.getId() == R.id.cascade_blur_seekbar;
                if (isCascade) {
                    if (this.activity.cascadeBlurSeekBar != null) {
                        this.activity.cascadeBlurSeekBar.setProgress(progress);
                    }
                } else if (this.activity.blurSeekBar != null) {
                    this.activity.blurSeekBar.setProgress(progress);
                }
                if (this.activity.gridView != null) {
                    // The blur is truncated to an int, so 15.75 becomes 15, and passed with the
                    // cascade flag.
                    this.activity.gridView.loadSourceBitmap((int) blur, isCascade);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.blur_seekbar:
            case R.id.cascade_blur_seekbar:
                // The blur bars ignore live changes and wait for onStopTrackingTouch.
                return;
            case R.id.cascade_blur_seekbar2:
                if (this.activity.gridView != null) {
                    // The cell count is progress plus one, so progress 0 still gives one cell.
                    this.activity.gridView.cellCount = progress + 1;
                    this.activity.gridView.invalidate();
                    return;
                }
                return;
            case R.id.corner_seekbar:
                if (this.activity.gridView != null) {
                    this.activity.gridView.setCornerRadius(progress);
                    return;
                }
                return;
            case R.id.space_seekbar:
                if (this.activity.gridView != null) {
                    // Applies spacing to the grid's current page.
                    this.activity.gridView.applyPieceSpacing(this.activity.gridView.currentPage, progress, false);
                    return;
                }
                return;
            case R.id.margin_seekbar:
                if (this.activity.gridView != null) {
                    // The margin bar drives applyZoom with the grid's current page and content
                    // matrix.
                    this.activity.gridView.applyZoom(this.activity.gridView.currentPage, this.activity.gridView.contentMatrix, progress, false);
                    return;
                }
                return;
            case R.id.border_seekbar:
                // A non-positive borderWidth is replaced in the activity by 1, so the width below
                // still scales.
                if (this.activity.borderWidth <= 0.0f) {
                    this.activity.borderWidth = 1.0f;
                }
                // For example, borderWidth 2 and progress 6 give (6 - 1) * 2 * 0.4 = 4, while
                // progress 0 gives -0.8.
                BorderSettings.width = (((float) (progress - 1)) * this.activity.borderWidth) * 0.4f;
                if (this.activity.gridView != null) {
                    this.activity.gridView.invalidate();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
