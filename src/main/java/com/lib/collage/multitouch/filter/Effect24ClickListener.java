/*
 * A click creates a fresh COLOR_BALANCE filter from FilterFactory, hands it to applyFilter, then
 * requests a render of effectPreview.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the colour balance filter for effect button 24.
 */
class Effect24ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect24ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.COLOR_BALANCE));
		activity.effectPreview.requestRender();
	}
}
