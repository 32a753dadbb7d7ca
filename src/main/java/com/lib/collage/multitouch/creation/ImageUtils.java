/*
 * Helpers for images on device storage: choosing a save directory, testing that a directory can be
 * written, estimating free memory, and loading a bitmap scaled down and turned upright by its EXIF
 * orientation. getSavePath builds a default path under external storage, then prefers a custom
 * directory from default shared preferences if isWritableDir can write there. loadOrientedBitmap
 * reads the EXIF tag, decodes with a power-of-two sample size in decodeSampled, passes the result
 * to rotateBitmap, and on older platforms copies it to ARGB_8888.
 */
package com.lib.collage.multitouch.creation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.preference.PreferenceManager;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class ImageUtils {

	static int previewSize = 0;
	public static int displaySize = 0;
	public static int maxSize = 0;
	static int maxDecodeSize = 0;
	public static int thumbSize = 0;

	public static long timestamp = 0;

	private static final String TAG = ImageUtils.class.getSimpleName();

	static {
		// Size limits shared with callers, assigned once when the class loads.
		thumbSize = 150;
		displaySize = 300;
		maxSize = 800;
		previewSize = 300;
		maxDecodeSize = 1300;
	}

	/**
	 * With a custom directory stored under "save_image_directory_custom",
	 * getDefaultForSaveDirectory returns it unchecked with a trailing separator. Otherwise the
	 * custom directory is used only if it is readable and writable and a test write succeeds. If
	 * it fails those checks, the default path stays and, when showToast is set, a notice naming
	 * that default is posted to the UI thread.
	 */
	public static String getSavePath(Context context, boolean
			showToast, boolean getDefaultForSaveDirectory,
			  boolean isSavingAllowed) {
		String savedPath = "";
		
    	// isSavingAllowed picks the public Pictures folder plus a separator; otherwise the
    	// resource string is appended straight to the external storage root with no separator
    	// added.
    	if(isSavingAllowed) {
    		savedPath = 
					Environment.getExternalStoragePublicDirectory(Environment
							.DIRECTORY_PICTURES).getAbsolutePath()
					+ File.separator
					+
					context.getResources().getString(R.string.saved_path);
		} else {
    		savedPath = Environment.
					getExternalStorageDirectory().
					getAbsolutePath() + context.getResources().
					getString(R.string.saved_path);
		}
    	
    	SharedPreferences sharedPreferences = 
				PreferenceManager.
				getDefaultSharedPreferences(context);
        String customDirectoryPath = sharedPreferences.
				getString("save_image_directory_custom",
				  null);
        
        if(customDirectoryPath != null) {
        	String tempPath = customDirectoryPath + File.separator;
        	if(getDefaultForSaveDirectory) {
        		// Returned before any check, so a caller asking for the configured path gets it
        		// even if it cannot be written.
        		return tempPath;
        	}
        	
        	// Use the custom directory only if it is actually writable, else keep the default
        	File directory = new File(tempPath);
        	if(directory.canRead() && directory.canWrite() && 
					isWritableDir
					(tempPath)) {
        		savedPath = tempPath;
        	} else {
        		if (showToast) {
                    ((Activity) context).runOnUiThread(new SavedPathToastTask
							(context, savedPath));
                }    		
        	}
        }
        
        return savedPath;
	}

	/**
	 * Creates the directories in path, then writes a short UTF-8 file named path plus "mpp"; true
	 * means the write and close succeeded. path should end with a separator, as getSavePath
	 * supplies, or the test file lands beside the directory, e.g. "/a/b" gives "/a/bmpp". A failed
	 * mkdirs surfaces as an IOException when the stream opens.
	 */
	public static boolean isWritableDir(String path) {

        try {
            File directory = new File(path);
            String thisIsATestFile = path + "mpp";
                   
            // Probe write access by writing a small test file
            directory.mkdirs();
            Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream
				(thisIsATestFile), "utf-8"));
            writer.write("Something");
            writer.close();
            writer.close();
            return true;
        } catch (IOException e) {            
            return false;
        }            

	}

	/**
	 * Estimates free memory in bytes as the heap limit minus heap in use (total minus free) minus
	 * allocated native heap. Example: max 256 MB, total 100 MB, free 20 MB and native 30 MB give
	 * 256 − 80 − 30 = 146 MB; the result can go negative.
	 */
	public static double getFreeMemory() {

		double memMax = Double.valueOf(Runtime.getRuntime().maxMemory());
		double memUsed = Double.valueOf(Runtime.getRuntime().totalMemory());
		double nativeUsed = Double.valueOf(android.os.Debug
                .getNativeHeapAllocatedSize());

		double actualFree = memMax - (memUsed - Runtime.getRuntime().
                freeMemory()) - nativeUsed;

		return actualFree;

	}
	
	/**
	 * Decodes path so its larger side ends up at most about twice width, then applies the EXIF
	 * orientation; returns null when decoding or rotating fails. An unreadable EXIF block falls
	 * back to undefined, which leaves the bitmap unrotated.
	 */
	public static Bitmap loadOrientedBitmap(String path, int width){
		int orientation;
		try {
			ExifInterface exif = new ExifInterface(path);
	        orientation = exif.getAttributeInt(
	                ExifInterface.TAG_ORIENTATION,
	                ExifInterface.ORIENTATION_UNDEFINED);
	    	
		}catch (IOException e){
			e.printStackTrace();
			orientation=ExifInterface.ORIENTATION_UNDEFINED;
		}
		
		Bitmap decoded = decodeSampled(path,width);
		if(decoded==null) return null;

		Bitmap rotated = rotateBitmap(decoded,orientation);
		Bitmap result ;
		
		// Below API 13 the rotated bitmap is copied to ARGB_8888, and the source is recycled only
		// if a new object came back.
		if(rotated!=null && Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB_MR2){
			result=rotated.copy(Bitmap.Config.ARGB_8888, false);
			if(rotated!=result) rotated.recycle();
		}else result=rotated;
		
		return result;
	}	
	
	/**
	 * Applies the EXIF orientation with a matrix and recycles bmp whenever a new bitmap is
	 * created, so callers must use only the returned bitmap. Normal or unknown orientations return
	 * bmp unchanged. Any Exception yields null, while out of memory is caught only in the
	 * horizontal flip case.
	 */
	public static Bitmap rotateBitmap(Bitmap bmp, int orientation){
		Bitmap result;
		try {
			
		Matrix matrix;
		
	    switch (orientation){
	        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
	        	matrix = new Matrix();
	        	matrix.setScale(-1,1);
	        	try{
	        		
	        		result=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix, true);
	        		if(result!=bmp) bmp.recycle();
	        		return result;
	        		
	        	}catch (java.lang.OutOfMemoryError e){
	        		e.printStackTrace();
	        		return null;	        	
	        	}
	        	
	        case ExifInterface.ORIENTATION_ROTATE_180:
	        	matrix = new Matrix();
	        	matrix.setRotate(180);
	        	    	
        		result=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix, true);
        		if(result!=bmp) bmp.recycle();
        		return result;
	        	
	        case ExifInterface.ORIENTATION_FLIP_VERTICAL:	        	
	        	matrix = new Matrix();
	        	// A vertical flip is a 180° turn followed by a horizontal mirror.
	        	matrix.setRotate(180);
	        	matrix.postScale(-1, 1);
	        	        	
	        	result=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix, true);
		        if(result!=bmp) bmp.recycle();
	        	return result;
	        	
	        case ExifInterface.ORIENTATION_TRANSPOSE:
	        	matrix = new Matrix();
	        	// Transpose turns 90° and then mirrors horizontally; transverse below uses −90°
	        	// and then mirrors.
	        	matrix.setRotate(90);
	        	matrix.postScale(-1, 1);
	        	        	
	        	result=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix, true);
		        if(result!=bmp) bmp.recycle();
	        	return result;		        	
	        case ExifInterface.ORIENTATION_ROTATE_90:
	        	matrix = new Matrix();
	        	matrix.setRotate(90);	        	
        		result=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix, true);
        		if(result!=bmp) bmp.recycle();
        		return result;
	        case ExifInterface.ORIENTATION_TRANSVERSE:
	        	matrix = new Matrix();
	        	matrix.setRotate(-90);
	        	matrix.postScale(-1, 1);
	        	        	
	        	result=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix, true);
		        if(result!=bmp) bmp.recycle();
	        	return result;	        	
	        case ExifInterface.ORIENTATION_ROTATE_270:
	        	matrix = new Matrix();
	        	matrix.setRotate(-90);	        	
	        	
        		result=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),matrix, true);
		        if(result!=bmp) bmp.recycle();		        
	        	return result;
	        default:
	        	return bmp;
	        }
	    }catch (Exception e){
	    	e.printStackTrace();
	    	return null;
	    }
	}
	
	/**
	 * Reads only the bounds first, then doubles inSampleSize while half the larger side still
	 * exceeds width. Example: 4000×3000 with width 800 steps to 2000, then 1000, and stops at
	 * inSampleSize 4 for about 1000×750. A file that cannot be decoded makes the final decode
	 * return null.
	 */
	private static Bitmap decodeSampled(String path, int width){
		
		BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int dstWidth = options.outWidth;
		int dstHeight = options.outHeight;
        int inSampleSize = 1;

        // Halve the sample size until the larger side fits the requested width
        while(Math.max(dstWidth,dstHeight)/2 > width) {
        	dstWidth /= 2;
        	dstHeight /= 2;
            inSampleSize *= 2;
        }

        // Fresh options clear inJustDecodeBounds, so this second call returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;

        return  BitmapFactory.decodeFile(path, options);
		
    }
	
	
}
