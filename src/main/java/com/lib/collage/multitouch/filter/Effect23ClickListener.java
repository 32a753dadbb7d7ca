/*
 * On click a new FALSE_COLOR filter is created by FilterFactory, installed with applyFilter, and
 * effectPreview is asked to redraw.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the false colour filter for effect button 23.
 */
class Effect23ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect23ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.FALSE_COLOR));
		activity.effectPreview.requestRender();
	}
}
