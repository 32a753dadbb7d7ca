/*
 * Immutable description of one tile. A file tile has fromFile true, a path and resourceId 0. A
 * drawable tile has a null path.
 */
package com.lib.collage.multitouch.pattern;

/**
 * A pattern tile: a file of a downloaded pack, or a drawable of the app.
 */
class ImageRequest {
	final boolean fromFile;
	final String path;
	final int resourceId;

	ImageRequest(boolean fromFile, String path, int resourceId) {
		this.fromFile = fromFile;
		this.path = path;
		this.resourceId = resourceId;
	}
}
