/*
 * Callback with one no-argument hook that signals a completed action.
 */
package com.lib.collage.multitouch.creation;

public interface ActionCallback {
	void onComplete();
}
