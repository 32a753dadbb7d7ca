/*
 * RecyclerView adapter over a list of ImageRequest tiles that it keeps without copying, so the
 * owner can refill the list and call notifyDataSetChanged. Every row view uses this adapter as its
 * click listener. A click stores the row's position, redraws all rows and passes the tile to the
 * loader.
 */
package com.lib.collage.multitouch.pattern;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import java.util.List;

/**
 * The pattern tiles of one tab. A tapped tile is highlighted and handed to the loader.
 */
class PatternTileAdapter extends SelectableAdapter implements View.OnClickListener {
	final List<ImageRequest> tiles;
	final BitmapLoadListener loader;
	/**
	 * -1 means that no row is highlighted.
	 */
	int selectedPosition = -1;
	RecyclerView recyclerView;

	PatternTileAdapter(List<ImageRequest> tiles, BitmapLoadListener loader) {
		this.tiles = tiles;
		this.loader = loader;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle, parent, false);
		view.setOnClickListener(this);
		// An anonymous subclass, because ViewHolder is abstract. The image view is looked up again
		// through itemView on every bind.
		return new RecyclerView.ViewHolder(view) {};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ImageRequest tile = tiles.get(position);
		ImageView image = (ImageView) holder.itemView.findViewById(R.id.item_recycle_image);
		if (tile.fromFile) {
			// File tiles are decoded from disk on every bind.
			image.setImageBitmap(BitmapFactory.decodeFile(tile.path));
		} else {
			image.setImageResource(tile.resourceId);
		}
		// Only the selected position gets the highlight colour. Every other row is set back to
		// transparent, which recycled rows need.
		holder.itemView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#4CAF50") : Color.TRANSPARENT);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	@Override
	public void clearSelection() {
		// Changes only the field. The caller must redraw the rows before the highlight disappears.
		selectedPosition = -1;
	}

	@Override
	public void onClick(View view) {
		// Uses the recyclerView stored in onAttachedToRecyclerView, so the adapter must be
		// attached before any click arrives.
		selectedPosition = recyclerView.getChildAdapterPosition(view);
		notifyDataSetChanged();
		loader.onLoaded(tiles.get(selectedPosition));
	}

	@Override
	public int getItemCount() {
		return tiles.size();
	}
}
