/*
 * A click asks FilterFactory for a new VIGNETTE filter, passes it to the activity's applyFilter
 * and requests a render of effectPreview.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the vignette filter for effect button 12.
 */
class Effect12ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect12ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.VIGNETTE));
		activity.effectPreview.requestRender();
	}
}
