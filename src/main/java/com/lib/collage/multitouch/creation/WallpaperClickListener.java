/*
 * Asks for confirmation before setting the shown image as wallpaper: yes hands off to
 * SetWallpaperListener, no to WallpaperCancelClickListener, and both receive this listener.
 */
package com.lib.collage.multitouch.creation;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

class WallpaperClickListener implements View.OnClickListener {
	
	final ShowImageActivity activity;
	
	WallpaperClickListener(ShowImageActivity activity) {
		this.activity = activity;
	}
	
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity).setTitle("Confirmation Message..")
				.setMessage("Want to Set As Wallpaper?")
				.setPositiveButton(android.R.string.yes,
						new SetWallpaperListener(this))
				.setNegativeButton(android.R.string.no, new WallpaperCancelClickListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert).show();
	}
}
