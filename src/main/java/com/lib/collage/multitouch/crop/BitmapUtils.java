/*
 * Loads an image file as a bitmap small enough for the free heap, turned upright from its EXIF
 * orientation tag. computeMaxDimension turns getAvailableMemory into a longest-edge limit, and
 * loadOrientedBitmap passes that limit to decodeSampledBitmap and rotates the result. Results come
 * back through one-element arrays: holder[0] gets the power-of-two sample size and orientation[0]
 * the rotation in degrees.
 */
package com.lib.collage.multitouch.crop;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Debug;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * Reads only the bounds first, then decodes at the chosen sample size. An IOException is
	 * swallowed; if it comes before the second decode, the result is null.
	 */
	public static Bitmap decodeSampledBitmap(File imageFile, int reqMaxDim, int[] holder) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			FileInputStream boundsStream = new FileInputStream(imageFile);
			BitmapFactory.decodeStream(boundsStream, null, options);
			boundsStream.close();
			int maxDim = Math.max(options.outWidth, options.outHeight);
			int sampleSize = 1;
			// Halves while the halved edge still reaches reqMaxDim, so the decoded edge stays at
			// or above reqMaxDim. Example: 4000 px with reqMaxDim 1000 gives 2000 (size 2), then
			// 1000 (size 4), then stops since 500 < 1000.
			while (maxDim / 2 >= reqMaxDim && maxDim / 2 >= reqMaxDim) {
				maxDim /= 2;
				sampleSize *= 2;
			}

			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			holder[0] = sampleSize;
			FileInputStream stream = new FileInputStream(imageFile);
			bitmap = BitmapFactory.decodeStream(stream, null, options);
			stream.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	public static Bitmap loadOrientedBitmap(String sourcePath, int max, int[] holder, int[] orientation) {
		Bitmap bitmap;
		if (sourcePath == null)
			bitmap = null;
		else {
			// Starts empty so that a missing tag or a failed EXIF read falls through to the
			// unrotated decode.
			String orientationString = "";
			try {
				ExifInterface exif = new ExifInterface(sourcePath);
				orientationString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (orientationString == null)
				orientationString = "";
			File imageFile = new File(sourcePath);

			// EXIF codes 6, 8 and 3 mean 90, 270 and 180 degree rotations; any other value leaves
			// orientation[0] as the caller set it.
			if (orientationString.contentEquals("6")) {
				orientation[0] = 90;// rotate 90 degrees
				Bitmap original = decodeSampledBitmap(imageFile, max, holder);
				if (original == null)
					return null;
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				bitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);
				original.recycle();
			} else if (orientationString.contentEquals("8")) {
				orientation[0] = 270; // rotate by 270 degrees
				Bitmap original = decodeSampledBitmap(imageFile, max, holder);
				if (original == null)
					return null;
				Matrix matrix = new Matrix();
				matrix.postRotate(270);
				bitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);
				original.recycle();
			} else if (orientationString.contentEquals("3")) {
				orientation[0] = 180; // rotate 180 degrees
				Bitmap original = decodeSampledBitmap(imageFile, max, holder);
				if (original == null)
					return null;
				Matrix matrix = new Matrix();
				matrix.postRotate(180);
				bitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);
				original.recycle();
			} else
				bitmap = decodeSampledBitmap(imageFile, max, holder);
		}
		return bitmap;
	}

	public static int computeMaxDimension(Context context) {
		long availableMemory = getAvailableMemory(context);

		int num = 16 * 5;
		// Side of the square whose pixel count is one eightieth of the free bytes; e.g. 64 MB free
		// gives sqrt(67108864 / 80) ≈ 915.
		return (int) Math.sqrt((double) availableMemory / num);
	}

	public static long getAvailableMemory(Context context) {
		ActivityManager activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
		// The memory class is in megabytes, so it is turned into bytes before the native heap in
		// use is subtracted.
		return activityManager.getMemoryClass() * 1024 * 1024 - Debug.getNativeHeapAllocatedSize();
	}
}
