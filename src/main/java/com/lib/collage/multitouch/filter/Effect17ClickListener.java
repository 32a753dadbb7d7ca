/*
 * Each click makes a new KUWAHARA filter through FilterFactory, passes it to applyFilter, then
 * requests that effectPreview redraw.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the Kuwahara filter for effect button 17.
 */
class Effect17ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect17ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.KUWAHARA));
		activity.effectPreview.requestRender();
	}
}
