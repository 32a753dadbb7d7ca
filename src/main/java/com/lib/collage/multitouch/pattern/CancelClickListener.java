/*
 * Handles the negative button of the delete confirmation dialog. It does nothing, so choosing
 * cancel only dismisses the dialog and keeps the folder.
 */
package com.lib.collage.multitouch.pattern;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final PatternDeleteFragment fragment;
	
	CancelClickListener(PatternDeleteFragment deleteFragment)
	{
		fragment = deleteFragment;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
	}
}
