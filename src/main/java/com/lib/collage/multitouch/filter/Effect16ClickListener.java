/*
 * A click creates a DILATION filter from FilterFactory, installs it with applyFilter and asks
 * effectPreview to render again.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the dilation filter for effect button 16.
 */
class Effect16ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect16ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.DILATION));
		activity.effectPreview.requestRender();
	}
}
