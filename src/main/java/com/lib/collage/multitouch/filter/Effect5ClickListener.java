/*
 * Clicking creates a new GAMMA filter through FilterFactory, installs it with applyFilter and
 * requests a render of effectPreview.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the gamma filter for effect button 5.
 */
class Effect5ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect5ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.GAMMA));
		activity.effectPreview.requestRender();
	}
}
