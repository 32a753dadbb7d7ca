/*
 * Cancel button handler for a wallpaper dialog; it keeps a reference to its WallpaperClickListener
 * owner, and a click leaves everything as it was.
 */
package com.lib.collage.multitouch.creation;

import android.content.DialogInterface;

class WallpaperCancelClickListener implements DialogInterface.OnClickListener {
	
	final WallpaperClickListener owner;
	
	WallpaperCancelClickListener(WallpaperClickListener owner) {
		this.owner = owner;
	}
	
	/**
	 * Nothing to do here; the dialog dismisses itself after a button click.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}	
}
