/*
 * Fragment that hosts the cartoon editor. The caller must supply the photo, mask, an optional
 * starting context and a listener before the view is built, because onCreateView reads them then.
 * It builds a CartoonView sized to the display, wires every button to one ButtonClickListener and
 * marks the active mode's button. Clicks then reach the view's controller, and ok or cancel are
 * reported to the listener.
 */
package com.lib.collage.multitouch.cartoon;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;
import com.lib.collage.multitouch.cartoon.CartoonContext.TiltMode;

public class CartoonFragment extends Fragment {
	public Bitmap photo;
	public Bitmap mask;

	CartoonView cartoonView;
	CartoonContext context;

	/**
	 * Indexed by TiltMode value: 0 is done (NONE), 1 is radial and 2 is linear. onCreateView fills
	 * it.
	 */
	Button modeButtons[] = new Button[3];
	CartoonListener listener;
	
	public void setListener(CartoonListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
		ViewGroup mainView = (ViewGroup) inflater.inflate(R.layout.fragment_cartoon, parent, false);
		FrameLayout cartoonFrame = (FrameLayout) mainView.findViewById(R.id.frame_cartton);

		// View scaling details
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		// The display size bounds the view, and CartoonView fits the photo inside it while keeping
		// the aspect ratio.
		int w = display.getWidth();
		int h = display.getHeight();

		// Create and center the cartoon view
		cartoonView = new CartoonView(getActivity(), photo, mask, w, h, context);
		FrameLayout.LayoutParams cartoonLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		cartoonLayout.gravity = Gravity.CENTER;
		cartoonFrame.addView(cartoonView,cartoonLayout);

		Button doneButton = (Button)mainView.findViewById(R.id.btn_done_cartton);
		doneButton.setOnClickListener(clickListener);
		Button radialButton = (Button)mainView.findViewById(R.id.btn_radial_cartton);
		radialButton.setOnClickListener(clickListener);
		Button linearButton = (Button)mainView.findViewById(R.id.btn_linear_cartton);
		linearButton.setOnClickListener(clickListener);
		modeButtons[0] = doneButton;
		modeButtons[1] = radialButton;
		modeButtons[2] = linearButton;
		
		if (this.context != null) {
			this.highlightMode(this.context.mode);
		} else if ((this.cartoonView != null) && (this.cartoonView.controller != null) && (this.cartoonView.controller.currentContext != null)) {
			this.highlightMode(this.cartoonView.controller.currentContext.mode);
		}

		View btnOk = mainView.findViewById(R.id.ib_ok_cartton);
		btnOk.setOnClickListener(clickListener);
		View btnCancel = mainView.findViewById(R.id.ib_cancel_cartton);
		btnCancel.setOnClickListener(clickListener);
		return mainView;
	}
	
	/**
	 * Resets every button to the normal background before marking one, so exactly one stays
	 * highlighted. It needs onCreateView to have filled modeButtons first.
	 */
	void highlightMode(TiltMode mode) {
		for (Button button : modeButtons) {
			button.setBackgroundResource(R.drawable.desc_file_cartoon_btn);
		}
		int which = mode.getValue()  ;
		modeButtons[which].setBackgroundResource(R.color.color20);
	}

	public void setBitmaps(Bitmap source, Bitmap mask) {
		this.photo = source;
		this.mask = mask;
	}

	public void setContext(CartoonContext context) {
		this.context = context;
	}

	View.OnClickListener clickListener = new ButtonClickListener(this);

	public void cancel() {
		if (this.listener != null) {
			this.listener.onCancel();
		}
	}

}
