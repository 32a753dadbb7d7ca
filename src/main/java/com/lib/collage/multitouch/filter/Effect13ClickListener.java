/*
 * Every click creates a new TONE_CURVE filter through FilterFactory, hands it to applyFilter, then
 * has effectPreview render again.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the tone curve filter for effect button 13.
 */
class Effect13ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect13ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.TONE_CURVE));
		activity.effectPreview.requestRender();
	}
}
