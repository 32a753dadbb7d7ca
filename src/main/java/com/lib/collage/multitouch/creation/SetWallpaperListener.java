/*
 * Handles the positive button of the wallpaper dialog. It decodes the viewer's image scaled toward
 * twice the screen width and the full screen height, sets it as the system wallpaper and reports
 * the result in a toast.
 */
package com.lib.collage.multitouch.creation;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.IOException;

class SetWallpaperListener implements DialogInterface.OnClickListener {
	
	final WallpaperClickListener owner;
	
	SetWallpaperListener(WallpaperClickListener owner) {
		this.owner = owner;
	}
	
	@SuppressLint("ShowToast")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(owner.activity);
		DisplayMetrics metrics = new DisplayMetrics();
		owner.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int reqHeight = metrics.heightPixels;
		// Width is doubled, so a 1080×1920 screen asks for 2160×1920.
		int reqWidth = metrics.widthPixels << 1;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(owner.activity.imagePath, options);
		// Order matters: a bounds-only decode fills outWidth and outHeight for
		// calculateInSampleSize, then bounds mode is switched off for the real decode.
		options.inSampleSize = ShowImageActivity.calculateInSampleSize(
				options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(owner.activity.imagePath, options);
		// A null bitmap from a missing or unreadable file shows the no-image message; an
		// IOException from setBitmap is printed with no toast.
		if (bitmap != null) {
			try {
				wallpaperManager.setBitmap(bitmap);
				Toast.makeText(owner.activity,
						"Wallpaper set Successfully", Toast.LENGTH_SHORT)
						.show();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(owner.activity, "No image was chosen.",
					Toast.LENGTH_LONG).show();
		}
	}

}
