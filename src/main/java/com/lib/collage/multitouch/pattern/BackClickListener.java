/*
 * Handles the delete screen's back arrow by passing the click on to the hosting activity's
 * back-press handling.
 */
package com.lib.collage.multitouch.pattern;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final PatternDeleteFragment fragment;
	
	BackClickListener(PatternDeleteFragment deleteFragment)
	{
		fragment = deleteFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getActivity().onBackPressed();
	}
}
