/*
 * Feeds the info screen's grid of preview images, one row per URL in urls, fetching each image
 * with Picasso into the holder's ImageView.
 */
package com.lib.collage.multitouch.pattern;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

public class InfoImageAdapter extends RecyclerView.Adapter {

	private LayoutInflater inflater;
	String[] urls;
	
    public InfoImageAdapter(Context context, String[] urlList)
    {
        inflater = LayoutInflater.from(context);
        this.urls = urlList;
    }

    /**
     * Replaces the whole array and redraws every row, because any URL may have changed.
     */
    public void setUrls(String[] urlList)
    {
        this.urls = urlList;
        notifyDataSetChanged();
   }

    public InfoImageViewHolder createHolder(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.design_info, parent, false);
        return new InfoImageViewHolder(this, view);
    }

    public void bindImage(InfoImageViewHolder holder, int position)
    {
    	// Picasso loads the image asynchronously and sets it on the view once it is ready.
    	com.squareup.picasso.Picasso.with(holder.image.getContext()).load(Uri.parse(urls[position]))
		.into(holder.image);
    }

	@Override
	public int getItemCount() {
		return urls.length;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Both overrides delegate to the typed helpers, which work with InfoImageViewHolder; the
		// cast in onBindViewHolder holds because createHolder is the only place holders are made.
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindImage((InfoImageViewHolder)holder, position);
	}
}
