/*
 * Lists downloaded pattern folders for deletion, one row per absolute folder path in items. Each
 * bind tags the delete button with its position and shows an image found inside that folder.
 * Clicks travel from DeleteViewHolder to the ItemSelectListener set through setItemClickListener,
 * which must be set before any click arrives.
 */
package com.lib.collage.multitouch.pattern;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class PatternDeleteAdapter extends RecyclerView.Adapter {
	
	 private LayoutInflater inflater;
	 ItemSelectListener clickListener;
	 /**
	  * The list starts empty, but the constructor replaces it with the fragment's paths list,
	  * shared by reference. Changes to that list appear after notifyDataSetChanged.
	  */
	 List items = Collections.emptyList();
	 
	 public PatternDeleteAdapter(Context context, List data)
	 {
		 inflater = LayoutInflater.from(context);
		 this.items = data;
	 }
	 
	 public void setItems(List data)
	 {
		 this.items = data;
		 notifyDataSetChanged();
	 }
	 
	 public DeleteViewHolder createHolder(ViewGroup parent, int viewType)
	 {
		 View view = inflater.inflate(R.layout.design_delete, parent, false);
		 return new DeleteViewHolder(this, view);
	 }

	 
	 public void bindPreview(DeleteViewHolder holder, int position)
	 {
		 // Items are absolute folder paths built by PatternDeleteFragment.refreshList.
		 File fileDir = new File((String)items.get(position));
		 holder.preview.setTag(position);
		 // the delete button reads the position from its own tag when clicked
		 holder.deleteButton.setTag(position);
		 if (fileDir != null)
		 {	
			 File[] fileList = fileDir.listFiles();
			 if ((fileList != null) && (fileList.length > 0))
			 {
				 // Every file whose path contains preview or icon replaces the image, so the last
				 // such file in listing order is the one shown.
				 for (File file : fileList)
				 {
					 String path = file.getAbsolutePath();
					 if (path.contains("preview"))
						 holder.preview.setImageBitmap(BitmapFactory.decodeFile(path));
					 else if (path.contains("icon"))
						 holder.preview.setImageBitmap(BitmapFactory.decodeFile(path));
				 }
			 }
		 }
	 }
	 
	 public void setItemClickListener(ItemSelectListener listener)
	 {
		 this.clickListener = listener;
	 }
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindPreview((DeleteViewHolder)holder, position);
	}

}
