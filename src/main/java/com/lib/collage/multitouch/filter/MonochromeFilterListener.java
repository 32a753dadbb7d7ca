/*
 * Click handler that passes a new monochrome filter to FilterActivitys1.applyFilter, then requests
 * another render of the activity's preview.
 */
package com.lib.collage.multitouch.filter;

import android.view.View;

class MonochromeFilterListener implements View.OnClickListener {
	
final FilterActivitys1 activity;
    
    MonochromeFilterListener(FilterActivitys1 activity) {
        
        this.activity = activity;
    }

@Override
public void onClick(View v) {
	activity.applyFilter(
            FilterFactory.create(activity, FilterType.MONOCHROME));
	activity.effectPreview.requestRender();
}
}
