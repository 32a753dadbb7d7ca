/*
 * Routes clicks from the cartoon editor's buttons by view id. The three mode buttons switch the
 * controller's mode and then highlight the matching button, while ok and cancel report to the
 * fragment's listener.
 */
package com.lib.collage.multitouch.cartoon;

import android.view.View;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;
import com.lib.collage.multitouch.cartoon.CartoonContext.TiltMode;

class ButtonClickListener implements View.OnClickListener {
	final CartoonFragment fragment;
	
	ButtonClickListener(CartoonFragment fragment) {
		this.fragment = fragment;
	}
	public void onClick (View v) {
		final int id = v.getId();
		if (id == R.id.btn_done_cartton) {
			fragment.cartoonView.controller.setMode(CartoonContext.TiltMode.NONE);
			fragment.highlightMode(TiltMode.NONE);
		} else if (id == R.id.btn_radial_cartton) {
			fragment.cartoonView.controller.setMode(CartoonContext.TiltMode.RADIAL);
			fragment.highlightMode(TiltMode.RADIAL);
		} else if (id == R.id.btn_linear_cartton) {
			fragment.cartoonView.controller.setMode(CartoonContext.TiltMode.LINEAR);
			fragment.highlightMode(TiltMode.LINEAR);
		} else if (id == R.id.ib_ok_cartton) {

			// Hands over the controller's own current context object rather than a copy, so it
			// carries the band transform left by the last touch.
			fragment.listener.onConfirm(fragment.cartoonView.controller.currentContext);
		} else if (id == R.id.ib_cancel_cartton) {
			if (fragment.listener != null) {
				fragment.listener.onCancel();
			}
		}


	}

}
