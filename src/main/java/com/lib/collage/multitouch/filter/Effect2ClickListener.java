/*
 * Every click makes a fresh HUE filter with FilterFactory, applies it through the activity, then
 * has effectPreview redraw.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the hue filter for effect button 2.
 */
class Effect2ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect2ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.HUE));
		activity.effectPreview.requestRender();
	}
}
