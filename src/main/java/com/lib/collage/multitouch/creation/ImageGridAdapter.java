/*
 * Backs a grid of saved images whose paths are appended one at a time. Each cell inflates a fresh
 * layout, loads its path through Glide with the owner as lifecycle, and gets a click listener
 * bound to its position.
 */
package com.lib.collage.multitouch.creation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ImageGridAdapter extends BaseAdapter {

	final Images1 owner;
	/**
	 * Grid positions follow insertion order; a duplicate path is kept and shown twice.
	 */
	ArrayList<String> paths = new ArrayList<String>();
	private LayoutInflater inflater;
	
	public ImageGridAdapter(Images1 images, Context context) {
		owner = images;
		inflater = LayoutInflater.from(context);
	}

	void addPath(String path) {
		paths.add(path);
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call inflates a new cell view with its own listener and
		// image target.
		View view = inflater.inflate(R.layout.item_gv2, parent, false);
		ImageView imgView = (ImageView) view.findViewById(R.id.item_imgViews);
        imgView.setOnClickListener(new ImageClickListener(this,position));

		Glide
                .with(owner)
                .load(paths.get(position))
                .into(imgView);

		return view;
	}
}
