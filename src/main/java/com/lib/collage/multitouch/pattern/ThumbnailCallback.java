/*
 * After an action completes, loads the bitmap for the host's selected item and passes it to the
 * listener; a null bitmap is not passed on.
 */
package com.lib.collage.multitouch.pattern;

import android.graphics.Bitmap;

import com.lib.collage.multitouch.creation.ActionCallback;
import com.lib.collage.multitouch.sticker.StickerUtils;

class ThumbnailCallback implements ActionCallback
{
	final LoaderHost fragment;
	
	ThumbnailCallback(LoaderHost loaderHost)
	{
		fragment = loaderHost;
	}
	
	@Override
	public void onComplete() {
		// The size stays 800 when no context is available; otherwise
		// StickerUtils.calculateSampleSize supplies it.
		int size = 800;
        if (fragment.context != null) {
            size = StickerUtils.calculateSampleSize(fragment.context, 1, 800.0F);
        }
        Bitmap bitmap = fragment.bitmapForResourceId(fragment.selectedItem.resourceId, size);
        if (bitmap != null) {
            fragment.listener.onBitmapLoaded(bitmap);
        }
	}
}
