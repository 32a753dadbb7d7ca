/*
 * On each click a fresh RGB_DILATION filter comes from FilterFactory, goes to applyFilter, and
 * effectPreview is asked to render.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the RGB dilation filter for effect button 18.
 */
class Effect18ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect18ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.RGB_DILATION));
		activity.effectPreview.requestRender();
	}
}
