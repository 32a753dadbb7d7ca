/*
 * Clicking builds a new GAUSSIAN_BLUR filter with FilterFactory, applies it to the activity, then
 * requests a fresh render of effectPreview.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the Gaussian blur filter for effect button 15.
 */
class Effect15ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect15ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.GAUSSIAN_BLUR));
		activity.effectPreview.requestRender();
	}
}
