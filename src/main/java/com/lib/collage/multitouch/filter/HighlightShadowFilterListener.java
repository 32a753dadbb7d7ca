/*
 * Click handler that passes a new highlight-shadow filter to FilterActivitys1.applyFilter and then
 * asks the activity's preview to render again.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

class HighlightShadowFilterListener implements View.OnClickListener {
	final FilterActivitys1 activity;
    
    HighlightShadowFilterListener(FilterActivitys1 activity) {
        
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.applyFilter(
	            FilterFactory.create(activity, FilterType.HIGHLIGHT_SHADOW));
		activity.effectPreview.requestRender();
		
	}

}
