/*
 * Passes every click on a button it is set on to the owning fragment's myClickHandler, which
 * dispatches by view id.
 */
package com.lib.collage.multitouch.crop;

import android.view.View;

class CropClickListener implements View.OnClickListener {
	final CropFragment owner;

	CropClickListener(CropFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		this.owner.myClickHandler(v);
	}
}
