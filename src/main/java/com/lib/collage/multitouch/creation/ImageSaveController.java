/*
 * Turns a picked image's Uri into a file path with resolvePath and writes an upright JPEG copy of
 * it with saveImage. The two meet through savedPath, which must hold the source file before
 * saveImage runs and holds the copy afterwards.
 */
package com.lib.collage.multitouch.creation;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picked image into the creations folder: ImageLoadTask resolves the image's Uri to its
 * file in the background, then saveImage writes an upright JPEG copy.
 */
class ImageSaveController {

	final Context context;
	String progressMessage;
	/**
	 * The picked image's file while loading; the written copy after saveImage.
	 */
	String savedPath;

	ImageSaveController(Context context) {
		this.context = context;
	}

	/**
	 * A file Uri carries its path directly; any other Uri is looked up in the content resolver's
	 * DATA column, and a missing row or a null value ends in an IOException.
	 */
	String resolvePath(Uri uri) throws IOException {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		try {
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
				return cursor.getString(0);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		throw new IOException("No file for " + uri);
	}

	void saveImage(Uri uri) {
		Bitmap bitmap = savedPath == null ? null
				: ImageUtils.loadOrientedBitmap(savedPath, ImageUtils.maxDecodeSize);
		if (bitmap == null) {
			Toast.makeText(context, "No image was chosen.", Toast.LENGTH_LONG).show();
			return;
		}
		File dir = new File(ImageUtils.getSavePath(context, false, false, false));
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// The image is written as JPEG at quality 90. On an IOException only the stack trace
			// is printed, and savedPath still names the source.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			savedPath = file.getAbsolutePath();
			// The scan broadcast lets the media store index the new file.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			Toast.makeText(context, savedPath, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
