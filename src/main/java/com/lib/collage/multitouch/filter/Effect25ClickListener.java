/*
 * Each click builds a new LEVELS_FILTER_MIN filter with FilterFactory, installs it through
 * applyFilter and asks effectPreview to render.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the levels filter for effect button 25.
 */
class Effect25ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect25ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.LEVELS_FILTER_MIN));
		activity.effectPreview.requestRender();
	}
}
