/*
 * Backs an AdapterView with an array of StickerItem and also serves as that view's click listener.
 * setStickers swaps the array, which starts empty so the grid shows no cells before a category is
 * set. getView binds each cell's image and count badge from the item at that position. onItemClick
 * raises the tapped item's count, adds that same item object to the fragment's selectedStickers,
 * and redraws so the badge shows the new count.
 */
package com.lib.collage.multitouch.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

/**
 * The grid of one category's stickers. A tap chooses the sticker once more: it joins the
 * gallery's selection, and its cell shows how many times it is chosen.
 */
class StickerGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    final StickerGalleryFragment fragment;
    StickerItem[] stickers = new StickerItem[0];

    StickerGridAdapter(StickerGalleryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The grid is not refreshed here; the new array shows once the adapter is notified or the grid
     * redraws.
     */
    void setStickers(StickerItem[] stickers) {
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.length;
    }

    @Override
    public Object getItem(int position) {
        return stickers[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the array stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        }
        ((ImageView) view.findViewById(R.id.item_img_sticker)).setImageResource(stickers[position].resId);
        TextView count = (TextView) view.findViewById(R.id.item_txt_sticker_count);
        count.setText(String.valueOf(stickers[position].count));
        // INVISIBLE rather than GONE keeps the badge's space in the cell's layout while the
        // sticker is unchosen.
        count.setVisibility(stickers[position].count > 0 ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        stickers[position].count++;
        // The same object is added on every tap, so three taps leave it three times in the
        // selection with count 3.
        fragment.selectedStickers.add(stickers[position]);
        notifyDataSetChanged();
    }
}
