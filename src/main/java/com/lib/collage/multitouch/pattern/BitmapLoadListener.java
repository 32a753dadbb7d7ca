/*
 * Implemented by the tile loaders that PatternTileAdapter calls with the tapped ImageRequest.
 */
package com.lib.collage.multitouch.pattern;

/**
 * Receives a tile picked in the chooser, to decode and hand on.
 */
interface BitmapLoadListener {
	void onProgress(int progress);

	void onLoaded(ImageRequest request);
}
