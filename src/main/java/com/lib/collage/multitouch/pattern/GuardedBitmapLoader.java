/*
 * Performs the same decode and hand-off as BitmapLoader, except that nothing is decoded or
 * delivered when the host has no confirm listener.
 */
package com.lib.collage.multitouch.pattern;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

class GuardedBitmapLoader implements BitmapLoadListener {
	final LoaderHost host;
	final Activity activity;
	
	GuardedBitmapLoader(LoaderHost host, Activity activity) {
		this.host = host;
		this.activity = activity;
	}
	
	@Override
	public void onProgress(int progress) {}

	@Override
	public void onLoaded(ImageRequest request) {
		Bitmap bitmap;
		// Checking first avoids decoding a bitmap that no listener would receive.
		if (host.confirmListener != null) {
			if (request.fromFile) {
				bitmap = BitmapFactory.decodeFile(request.path);
			} else {
				bitmap = BitmapFactory.decodeResource(activity.getResources(), request.resourceId);
			}
			host.confirmListener.onBitmapReady(0, bitmap, request.resourceId);
		}
	}

}
