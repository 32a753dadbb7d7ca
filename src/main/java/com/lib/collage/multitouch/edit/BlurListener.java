/*
 * Implemented by the user of BlurFragment, which calls applyBlur on OK and resetBlur when none is
 * picked.
 */
package com.lib.collage.multitouch.edit;

import android.graphics.Bitmap;

/**
 * Receives the blur editor's result: the processed photo with its parameters, or a reset.
 */
public interface BlurListener {

	public void applyBlur(Bitmap bitmap, BlurParameter params);

	public void resetBlur();
}
