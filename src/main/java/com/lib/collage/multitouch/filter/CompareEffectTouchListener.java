/*
 * Toggles the activity's thumbnailView: visible on press, invisible on release or cancel. Other
 * actions, such as moves, are ignored.
 */
package com.lib.collage.multitouch.filter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the unfiltered photo over the preview while the compare button is held.
 */
class CompareEffectTouchListener implements View.OnTouchListener {
	final FilterActivitys1 activity;

	CompareEffectTouchListener(FilterActivitys1 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			activity.thumbnailView.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.thumbnailView.setVisibility(View.INVISIBLE);
			break;
		}
		// Consuming every event, the press included, keeps the release and the cancel coming here
		// to hide the photo.
		return true;
	}
}
