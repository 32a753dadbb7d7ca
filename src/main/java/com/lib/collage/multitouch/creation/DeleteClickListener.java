/*
 * Deletes the image file shown by the owning screen when its button is clicked. It then asks the
 * media scanner to refresh, shows a short notice and closes the screen.
 */
package com.lib.collage.multitouch.creation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class DeleteClickListener implements View.OnClickListener {
	
	final ShowImageActivity activity;
	
	DeleteClickListener(ShowImageActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		try {
			// Only a file that is really gone is rescanned and reported as deleted.
			if (new File(activity.imagePath).isFile() && new File(activity.imagePath).delete()) {
				// API levels above 18 rescan just the deleted file, and levels below 19 announce
				// the whole external storage as mounted, so exactly one broadcast goes out on any
				// level.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
					activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					  Uri.fromFile(new File(activity.imagePath))));
				}
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                      Uri.parse("file://" + Environment.getExternalStorageDirectory())));
				}
				Toast.makeText(activity, "Creation deleted.",
						Toast.LENGTH_SHORT).show();
			}
			// The screen closes whether or not the file existed or was deleted; an exception
			// thrown above skips this call and leaves the screen open.
			activity.finish();
		} catch (Exception e) {
		}

	}
	
}
