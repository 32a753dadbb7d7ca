/*
 * Implemented by the collage screen. LoaderHost receives it through setCallback and calls it as
 * the user picks a background.
 */
package com.lib.collage.multitouch.pattern;

import android.graphics.Bitmap;

/**
 * What the background chooser reports to the collage screen.
 */
public interface PatternCallback {
	/**
	 * A tile to repeat over the background; the colour 0xFFFFFFFF (-1) drops the tile instead.
	 */
	void onBitmapReady(int color, Bitmap bitmap, int resourceId);

	void onIndexChanged(int color);

	void onClear();

	/**
	 * The photo background was chosen.
	 */
	void onBitmapLoaded(Bitmap bitmap);
}
