/*
 * Builds an ACTION_SEND intent of type image/jpeg with a file Uri for the activity's imagePath,
 * and wraps it in a chooser titled Share via.
 */
package com.lib.collage.multitouch.creation;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

/**
 * Sends the shown image as a JPEG to the app the user picks.
 */
class ShareClickListener implements View.OnClickListener {

	final ShowImageActivity activity;

	ShareClickListener(ShowImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		// imagePath is read at click time, not when the listener is made.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(activity.imagePath)));
		activity.startActivity(Intent.createChooser(intent, "Share via"));
	}
}
