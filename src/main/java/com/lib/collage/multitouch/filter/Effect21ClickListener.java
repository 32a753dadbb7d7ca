/*
 * A click makes a fresh EXPOSURE filter through FilterFactory, installs it with applyFilter, then
 * asks effectPreview to draw again.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the exposure filter for effect button 21.
 */
class Effect21ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect21ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.EXPOSURE));
		activity.effectPreview.requestRender();
	}
}
