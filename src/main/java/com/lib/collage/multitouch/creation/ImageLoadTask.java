/*
 * Resolves an image Uri to a file path through ImageSaveController while a progress dialog is
 * shown, then hands both results back to the controller. onPreExecute stores a string resource in
 * the controller's progressMessage and shows the dialog, ignoring any failure to show it.
 * doInBackground casts its arguments to Uri[], so the task must be started with a Uri array, and
 * calls loadImage. onPostExecute sets the controller's savedPath, calls saveImage with the Uri and
 * dismisses the dialog.
 */
package com.lib.collage.multitouch.creation;

import android.app.ProgressDialog;
import android.net.Uri;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.asynctask.AsyncTask;

import java.io.IOException;

class ImageLoadTask extends AsyncTask {

	final ImageSaveController owner;
	Uri imageUri;
	String imagePath;
	ProgressDialog progressDialog;

	ImageLoadTask(ImageSaveController controller) {
		owner = controller;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		owner.progressMessage = owner.context
				.getString(R.string.str_file_67);
		try {
			progressDialog = new ProgressDialog(this.owner.context);
			progressDialog.setMessage(owner.progressMessage);
			progressDialog.show();
		} catch (Exception exception) {
		}
	}

	protected void showResult(Void result) {
		super.onPostExecute(result);
		// savedPath stays null when no Uri was passed or resolvePath threw IOException.
		owner.savedPath = imagePath;
		owner.saveImage(imageUri);
		try {
			progressDialog.dismiss();
		} catch (Exception exception) {
		}
	}

	protected Void loadImage(Uri[] uris) {
		if (uris != null) {
			imageUri = uris[0];
		}
		if (imageUri != null) {
			try {
				imagePath = owner.resolvePath(imageUri);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadImage((Uri[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		showResult((Void) result);
	}
}
