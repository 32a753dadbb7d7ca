/*
 * Dialog button listener that cancels whichever dialog was clicked, and keeps the
 * ImageSaveController it was constructed with.
 */
package com.lib.collage.multitouch.creation;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	final ImageSaveController owner;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	CancelClickListener(ImageSaveController imageSaveController) {
		owner = imageSaveController;
	}
}
