/*
 * Holds one row of the delete list: a preview image and a delete button. A click on the button
 * becomes an item selection on the adapter's listener.
 */
package com.lib.collage.multitouch.pattern;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

class DeleteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	ImageView preview;
	ImageView deleteButton;
	final PatternDeleteAdapter adapter;
	
	public DeleteViewHolder(PatternDeleteAdapter deleteAdapter, View itemView)
	{
		super(itemView);
		this.adapter = deleteAdapter;
		preview = (ImageView) itemView.findViewById(R.id.item_img_pattern_delete1);
		deleteButton = (ImageView) itemView.findViewById(R.id.item_img_pattern_delete2);
		deleteButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The tag holds the position set in bindPreview, so the click reports the row's position
		// as last bound.
		int position = (Integer) v.getTag();
		adapter.clickListener.onItemSelected(position);
	}
}
