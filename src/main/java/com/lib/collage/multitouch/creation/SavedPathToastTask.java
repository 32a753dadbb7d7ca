/*
 * Shows a long, centred toast built by formatting a string resource with the given save path;
 * getSavePath posts it to the UI thread when a custom directory is rejected.
 */
package com.lib.collage.multitouch.creation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

class SavedPathToastTask implements Runnable {

	final Context context;
	final String savedPath;
	
	SavedPathToastTask(Context context,String savedPath) {
		this.context = context;
		this.savedPath = savedPath;
	}
	
	@SuppressLint("ShowToast")
	@Override
	public void run() {
		Toast toast = Toast.makeText(context, String.format(context.getString(R.string.str_file_74), savedPath)
				, Toast.LENGTH_LONG);
		// Gravity moves the toast to the centre, with the default offsets halved.
		toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
		toast.show();
	}
}
