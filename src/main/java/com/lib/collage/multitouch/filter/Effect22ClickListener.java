/*
 * Each click builds a SWIRL filter with FilterFactory, passes it to applyFilter and has
 * effectPreview render the result.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the swirl filter for effect button 22.
 */
class Effect22ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect22ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.SWIRL));
		activity.effectPreview.requestRender();
	}
}
