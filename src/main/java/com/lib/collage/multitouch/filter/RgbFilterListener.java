/*
 * Click handler that passes a new RGB filter to FilterActivitys1.applyFilter and then requests
 * another render of the preview.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

class RgbFilterListener implements View.OnClickListener {
final FilterActivitys1 activity;
    
    RgbFilterListener(FilterActivitys1 activity) {
        
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		activity.applyFilter(
	            FilterFactory.create(activity, FilterType.RGB));
		activity.effectPreview.requestRender();
	}

}
