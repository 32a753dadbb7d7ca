/*
 * A click makes a new EMBOSS filter with FilterFactory, applies it through applyFilter and has
 * effectPreview redraw.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

/**
 * Applies the emboss filter for effect button 7.
 */
class Effect7ClickListener implements View.OnClickListener {
	final FilterActivitys1 activity;

	Effect7ClickListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyFilter(FilterFactory.create(activity, FilterType.EMBOSS));
		activity.effectPreview.requestRender();
	}
}
