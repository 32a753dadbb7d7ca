/*
 * On each click a fresh GRAYSCALE filter comes from FilterFactory, goes to applyFilter, and
 * effectPreview is asked to draw again.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the grayscale filter for effect button 4.
 */
class Effect4ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect4ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.GRAYSCALE));
		activity.effectPreview.requestRender();
	}
}
