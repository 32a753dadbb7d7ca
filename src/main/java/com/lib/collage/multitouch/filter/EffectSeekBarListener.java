/*
 * Passes each progress change straight to the activity's filterAdjuster and then requests a redraw
 * of effectPreview; the start and end of a drag need no work.
 */
package com.lib.collage.multitouch.filter;

import android.widget.SeekBar;

/**
 * Drives the chosen filter's strength from the seek bar.
 */
class EffectSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final FilterActivitys1 activity;

	EffectSeekBarListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The bar shows before any filter is chosen, and until then there is nothing to adjust.
		if (activity.filterAdjuster == null) {
			return;
		}
		// The raw progress goes on as is; how it maps onto the filter's own range is up to
		// filterAdjuster.
		activity.filterAdjuster.applyProgress(progress);
		activity.effectPreview.requestRender();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
