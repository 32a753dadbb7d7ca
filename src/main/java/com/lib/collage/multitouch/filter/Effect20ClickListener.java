/*
 * Clicking asks FilterFactory for a new BULGE_DISTORTION filter, hands it to applyFilter and
 * requests a render of effectPreview.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the bulge distortion filter for effect button 20.
 */
class Effect20ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect20ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.BULGE_DISTORTION));
		activity.effectPreview.requestRender();
	}
}
