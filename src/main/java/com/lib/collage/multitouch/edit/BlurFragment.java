/*
 * The fragment keeps the source photo, a private copy of its BlurParameter and a cached blurred
 * bitmap; render combines them for both the preview and OK. A slider change clears the cache.
 * Tilt-shift opens a child CartoonFragment, and only that editor's confirm records the tilt-shift
 * settings. Both of its outcomes close through onCancel.
 */
package com.lib.collage.multitouch.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;
import com.lib.collage.multitouch.cartoon.CartoonContext;
import com.lib.collage.multitouch.cartoon.CartoonFragment;
import com.lib.collage.multitouch.cartoon.CartoonListener;
import com.lib.collage.multitouch.cartoon.CartoonTouchController;

/**
 * The blur editor of a collage cell. It offers none, blur and tilt-shift (CartoonFragment) for the
 * photo, with the blur amount on a BlurSeekBar. OK hands the result and its BlurParameter to the
 * BlurListener; choosing none resets the parameters and calls resetBlur.
 */
public class BlurFragment extends Fragment implements View.OnClickListener, EffectSelectListener,
		EffectChangeListener, SeekBar.OnSeekBarChangeListener, CartoonListener {
	/**
	 * Effect positions in the list, stored as BlurParameter.mode.
	 */
	static final int NONE = 0, BLUR = 1, TILT_SHIFT = 2;
	static final int[] thumbnails = { R.drawable.effect_none, R.drawable.effect_blur,
			R.drawable.effect_tilt_shift };

	Bitmap photo;
	/**
	 * The photo blurred at RenderScriptBlur's 40 % size; null until needed again.
	 */
	Bitmap blurred;
	BlurParameter parameter;
	BlurListener listener;
	EffectAdapter adapter;
	ImageView preview;
	BlurSeekBar seekBar;

	public void setListener(BlurListener listener) {
		this.listener = listener;
	}

	/**
	 * The cell's photo and its parameters; the editor works on a copy of the parameters.
	 */
	public void setBitmap(Bitmap photo, BlurParameter parameter) {
		this.photo = photo;
		this.parameter = new BlurParameter(parameter);
		// Any cached blur belongs to the previous photo or radius, so it is dropped.
		blurred = null;
		// Before onCreateView there are no views to fill; onCreateView calls showParameter itself
		// once photo is set.
		if (getView() != null) {
			showParameter();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
		View view = inflater.inflate(R.layout.fragment_blur, parent, false);
		preview = (ImageView) view.findViewById(R.id.img_blur_preview);
		seekBar = (BlurSeekBar) view.findViewById(R.id.seekbar_blur);
		seekBar.setOnSeekBarChangeListener(this);
		view.findViewById(R.id.btn_blur_ok).setOnClickListener(this);
		adapter = new EffectAdapter(thumbnails, this, android.R.color.transparent, R.color.color20,
				thumbnails.length, false);
		adapter.setListener(this);
		RecyclerView list = (RecyclerView) view.findViewById(R.id.recycler_blur_effect);
		list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
		list.setAdapter(adapter);
		if (photo != null) {
			showParameter();
		}
		return view;
	}

	void showParameter() {
		// setProgress here can trigger onProgressChanged, which writes the radius back and clears
		// the cache.
		seekBar.setProgress(parameter.getRadius());
		adapter.setSelectedPosition(parameter.mode);
		adapter.notifyDataSetChanged();
		preview.setImageBitmap(render());
	}

	Bitmap blurred() {
		if (blurred == null) {
			// RenderScript takes a radius in (0, 25]: a quarter of the slider, at least 1.
			blurred = RenderScriptBlur.blurBitmap(getActivity(), photo, Math.max(1f, parameter.getRadius() / 4f));
		}
		return blurred;
	}

	/**
	 * The photo with the chosen effect, at the photo's size.
	 */
	Bitmap render() {
		if (parameter.mode == BLUR) {
			return Bitmap.createScaledBitmap(blurred(), photo.getWidth(), photo.getHeight(), true);
		}
		if (parameter.mode == TILT_SHIFT) {
			// This is a mutable copy, so the masked blur is painted over it and the photo itself
			// stays untouched.
			Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
			CartoonTouchController.drawMasked(new Canvas(result), blurred(), result.getWidth(),
					result.getHeight(), parameter.cartoon);
			return result;
		}
		return photo;
	}

	@Override
	public void onClick(View v) {
		listener.applyBlur(render(), parameter);
	}

	@Override
	public void onEffectChanged(int position) {
		seekBar.setVisibility(position == NONE ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onEffectSelected(int position) {
		// Tilt-shift leaves mode unchanged here; it is set only in onConfirm, so cancelling keeps
		// the previous effect.
		if (position == TILT_SHIFT) {
			CartoonFragment cartoon = new CartoonFragment();
			cartoon.setBitmaps(photo, blurred());
			if (parameter.cartoon != null) {
				cartoon.setContext(new CartoonContext(parameter.cartoon));
			}
			cartoon.setListener(this);
			getChildFragmentManager().beginTransaction().replace(R.id.frame_blur_cartoon, cartoon).commit();
			return;
		}
		parameter.mode = position;
		if (position == NONE) {
			// Picking none resets the parameters, moves the slider to the reset radius and tells
			// the listener at once, without waiting for OK.
			parameter.reset();
			seekBar.setProgress(parameter.getRadius());
			listener.resetBlur();
		}
		preview.setImageBitmap(render());
	}

	/**
	 * Keeps the tilt-shift context with its centre, zoom (percent) and angle (degrees) in photo
	 * pixels.
	 */
	@Override
	public void onConfirm(CartoonContext context) {
		parameter.mode = TILT_SHIFT;
		parameter.cartoon = context;
		Matrix metrics = context.getMetrics();
		// Example: an 800 by 600 photo maps its centre (400, 300) through the metrics matrix; a
		// pure shift by (50, 0) stores 450 and 300.
		float[] centre = { photo.getWidth() / 2f, photo.getHeight() / 2f };
		metrics.mapPoints(centre);
		parameter.centerX = Math.round(centre[0]);
		parameter.centerY = Math.round(centre[1]);
		float[] values = new float[9];
		metrics.getValues(values);
		// mapRadius gives the mean radius of the mapped circle, so a uniform 1.5 times scale
		// stores 150.
		parameter.zoom = Math.round(metrics.mapRadius(100f));
		// For a scaled rotation, MSKEW_Y and MSCALE_X hold the scale times the sine and the cosine
		// of the angle; atan2 recovers the angle, for example 90 for a quarter turn.
		parameter.angle = Math.round((float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])));
		// onCancel closes the child editor and redraws from the updated parameters.
		onCancel();
	}

	@Override
	public void onCancel() {
		// Removes whatever fragment sits in frame_blur_cartoon; showParameter then puts the list
		// selection back to parameter.mode.
		getChildFragmentManager().beginTransaction()
				.remove(getChildFragmentManager().findFragmentById(R.id.frame_blur_cartoon)).commit();
		showParameter();
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		parameter.setRadius(progress);
		// Only the cache is cleared here; the preview waits for onStopTrackingTouch, so a drag
		// does not re-blur on every step.
		blurred = null;
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
		preview.setImageBitmap(render());
	}
}
