/*
 * On click, FilterFactory makes a new LOOKUP_AMATORKA filter; applyFilter installs it and
 * requestRender makes effectPreview draw the result.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the lookup table filter for effect button 14.
 */
class Effect14ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect14ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.LOOKUP_AMATORKA));
		activity.effectPreview.requestRender();
	}
}
