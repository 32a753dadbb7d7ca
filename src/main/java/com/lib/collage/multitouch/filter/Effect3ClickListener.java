/*
 * A click asks FilterFactory for a new PIXELATION filter, passes it to applyFilter, then requests
 * a render of effectPreview.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the pixelation filter for effect button 3.
 */
class Effect3ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect3ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.PIXELATION));
		activity.effectPreview.requestRender();
	}
}
