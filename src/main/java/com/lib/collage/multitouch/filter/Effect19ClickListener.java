/*
 * A click builds a TOON filter with FilterFactory, installs it through applyFilter and requests a
 * new render of effectPreview.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the toon filter for effect button 19.
 */
class Effect19ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect19ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.TOON));
		activity.effectPreview.requestRender();
	}
}
