/*
 * Holds the two image views of an effect item, looked up once in the constructor. setEffect shows
 * the thumbnail in the first one. The listener is stored for the holder.
 */
package com.lib.collage.multitouch.edit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

public class EffectViewHolder extends RecyclerView.ViewHolder {
	private static final String TAG = EffectViewHolder.class.getSimpleName();

	public ImageView effectImage1, effectImage2;
	EffectSelectListener listener;

	public void setListener(EffectSelectListener listener) {
		this.listener = listener;
	}

	public void setEffect(int thumbnailId, boolean locked) {
		// thumbnailId is passed to setImageResource, so it must be a drawable resource id.
		effectImage1.setImageResource(thumbnailId);
	}

	public EffectViewHolder(View view) {
		super(view);
		// findViewById returns null if the layout lacks the id, and setEffect would then fail.
		this.effectImage1 = (ImageView) view
				.findViewById(R.id.item_img_effect1);
		this.effectImage2 = (ImageView) view
				.findViewById(R.id.item_img_effect2);
	}
}
