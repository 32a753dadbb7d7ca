/*
 * Click handler of the filter screen. It takes the screen's source photo, runs it through the
 * preview's filter when one was chosen, stores the result in GridActivity's static field and
 * closes FilterActivitys1 with RESULT_OK.
 */
package com.lib.collage.multitouch.filter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.lib.collage.multitouch.collageact.GridActivity;

/**
 * Renders the chosen filter onto the full-size photo and hands it back to the collage.
 */
class SaveEffectListener implements View.OnClickListener {
	/**
	 * Read for sourceBitmap, currentFilter and effectPreview, and finished once the result is
	 * stored.
	 */
	final FilterActivitys1 activity;

	SaveEffectListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// With no filter chosen the photo goes back as it came.
		Bitmap result = activity.sourceBitmap;
		if (activity.currentFilter != null) {
			// The preview's own GPUImage holds the chosen filter. It first frees the filter on the
			// preview's GL thread, so the filter can be set up again for the full-size render.
			result = activity.effectPreview.getGPUImage().getBitmapWithFilterApplied(activity.sourceBitmap);
		}
		// The collage's onActivityResult(666) puts this bitmap into the cell it opened the screen for.
		GridActivity.filterBitmap = result;
		// Set before finish so that the collage screen receives RESULT_OK. The bitmap itself
		// travels through the static field, not through an Intent.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
