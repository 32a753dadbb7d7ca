/*
 * Load callback that decodes the requested image, from a file path when fromFile is set and
 * otherwise from a resource id. It then passes the bitmap, together with 0 and the resource id, to
 * the host's confirm listener, and it ignores progress.
 */
package com.lib.collage.multitouch.pattern;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class BitmapLoader implements BitmapLoadListener {

	final LoaderHost host;
	final Activity activity;
	
	BitmapLoader(LoaderHost host, Activity activity) {
		this.host = host;
		this.activity = activity;
	}
	
	@Override
	public void onProgress(int progress) {}

	@Override
	public void onLoaded(ImageRequest request) {
		Bitmap bitmap;
		if (request.fromFile) {
			bitmap = BitmapFactory.decodeFile(request.path);
		} else {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), request.resourceId);
		}
		host.confirmListener.onBitmapReady(0, bitmap, request.resourceId);
	}

}
