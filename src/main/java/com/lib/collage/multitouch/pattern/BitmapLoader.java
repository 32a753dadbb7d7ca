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
	public void onLoaded(ImageRequest p) {
		Bitmap bitmap;
		if (p.fromFile) {
			bitmap = BitmapFactory.decodeFile(p.path);
		} else {
			bitmap = BitmapFactory.decodeResource(activity.getResources(), p.resourceId);
		}
		host.confirmListener.onBitmapReady(0, bitmap, p.resourceId);
	}

}
