/*
 * Each click builds a fresh POSTERIZE filter with FilterFactory, hands it to applyFilter, then
 * asks effectPreview to render again.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the posterize filter for effect button 6.
 */
class Effect6ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect6ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.POSTERIZE));
		activity.effectPreview.requestRender();
	}
}
