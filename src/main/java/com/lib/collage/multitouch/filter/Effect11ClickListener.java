/*
 * Each click builds a fresh WHITE_BALANCE filter with FilterFactory, installs it through
 * applyFilter, then calls requestRender so effectPreview redraws with it.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the white balance filter for effect button 11.
 */
class Effect11ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect11ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.WHITE_BALANCE));
		activity.effectPreview.requestRender();
	}
}
