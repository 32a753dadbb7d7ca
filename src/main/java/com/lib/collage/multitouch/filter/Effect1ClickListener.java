/*
 * Every click creates a fresh SEPIA filter from FilterFactory, applies it through the activity,
 * then makes effectPreview render again.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the sepia filter for effect button 1.
 */
class Effect1ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect1ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.SEPIA));
		activity.effectPreview.requestRender();
	}
}
