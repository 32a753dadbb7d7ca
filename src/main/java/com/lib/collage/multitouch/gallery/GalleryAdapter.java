/*
 * Binds the fragment's current item list to the grid, drawing album tiles and photo cells with one
 * layout. The fragment swaps items and calls notifyDataSetChanged to move between the album
 * overview and an album's photos, so each getView reads whatever list is assigned at that moment.
 * A cell is treated as a photo when its item has an empty or null name, and as an album tile
 * otherwise.
 */
package com.lib.collage.multitouch.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import java.util.List;

public class GalleryAdapter extends BaseAdapter {
    private static final String TAG = GalleryAdapter.class.getSimpleName();

    Context context;
    /**
     * Raw list of GalleryItem, replaced by assignment from the fragment when the view changes.
     */
    List items;
    LayoutInflater inflater;
    GridView gridView;
    Bitmap emptyBitmap;
    String countFormat = null;

    public GalleryAdapter(Context context, List items, GridView gridView) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.gridView = gridView;
        emptyBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.btn_clg_empty);
        this.context = context;
        // Used as a String.format pattern for an album tile's image count.
        countFormat = context.getString(R.string.str_file_61);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items is swapped.
        return position;
    }

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        GalleryViewHolder holder;
        // New cells are inflated once and their child views cached in a GalleryViewHolder tag;
        // recycled cells reuse that holder.
        if (convertView == null) {
            v = inflater.inflate(R.layout.item_gv1, parent, false);
            holder = new GalleryViewHolder();
            holder.pathView = (TextView) v
                    .findViewById(R.id.txt_gallery_square_img_view_path);
            holder.countView = (TextView) v
                    .findViewById(R.id.txt_gallery_square_img_view_count);
            holder.thumbView = (ImageView) v
                    .findViewById(R.id.img_gallery_square_imgview);
            holder.container = v
                    .findViewById(R.id.linear_gallery_square_img_view);
            holder.selectedCountView = (TextView) v
                    .findViewById(R.id.txt_gallery_square_img_view_selected_count);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (GalleryViewHolder) convertView.getTag();
        }

        String name = ((GalleryItem) items.get(position)).getName();
        // Photo items are built with an empty name, so this branch handles them: the album caption
        // is hidden and the badge shows how many times the photo is in the selection.
        if (name == null || name.length() == 0) {
            // Each visibility is set in both directions because a recycled view may last have
            // shown the other kind of cell.
            if (holder.container.getVisibility() == View.VISIBLE) {
                holder.container.setVisibility(View.GONE);
            }
            if (((GalleryItem) items.get(position)).selectedCount > 0) {
                holder.selectedCountView
                        .setText(""
                                + ((GalleryItem) items.get(position)).selectedCount);
                if (holder.selectedCountView.getVisibility() == View.INVISIBLE) {
                    holder.selectedCountView.setVisibility(View.VISIBLE);
                }
            } else {
                if (holder.selectedCountView.getVisibility() == View.VISIBLE) {
                    holder.selectedCountView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            if (holder.container.getVisibility() == View.GONE) {
                holder.container.setVisibility(View.VISIBLE);
            }
            holder.pathView.setText(((GalleryItem) items.get(position))
                    .getName());
            // Falls back to a plain integer pattern if the resource returned null.
            if (countFormat == null)
                countFormat = "%d";
            holder.countView
                    .setText(String.format(countFormat,
                            ((GalleryItem) items.get(position)).count));
            // Album tiles never show a selection badge, even if a recycled photo cell had one.
            if (holder.selectedCountView.getVisibility() == View.VISIBLE) {
                holder.selectedCountView.setVisibility(View.INVISIBLE);
            }
        }

        // The thumbnail is loaded on every bind through GalleryItem.getBitmap, on the thread
        // calling getView.
        Bitmap bitmap = ((GalleryItem) items.get(position)).getBitmap();
        holder.thumbView.setImageBitmap(bitmap);
        return v;
    }
}
