/*
 * Keeps the single ImageView of a preview-grid cell, so bindImage can load a URL into it without
 * looking the view up on each bind.
 */
package com.lib.collage.multitouch.pattern;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

class InfoImageViewHolder extends RecyclerView.ViewHolder
{
	final InfoImageAdapter adapter;
	ImageView image;
	
	public InfoImageViewHolder(InfoImageAdapter infoImageAdapter, View itemView)
	{
		super(itemView);
        this.adapter = infoImageAdapter;
        image = (ImageView) itemView.findViewById(R.id.imgGridImgView);
    }
}
