/*
 * A list adapter for the sticker navigation rows, backed directly by the item array. Each row view
 * is inflated once with a holder cached in its tag, and reused rows are rebound with title, icon
 * and badge visibility. Row 0 is disabled so it takes no taps.
 */
package com.lib.collage.multitouch.sticker;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

public class StickerNavigationAdapter extends BaseAdapter {

    Context context;
    StickerNavigationItem[] items;

    public StickerNavigationAdapter(Context context, StickerNavigationItem[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Row 0 is the list's title, which opens no group: it takes no tap.
     */
    @Override
    public boolean isEnabled(int position) {
        return position > 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        StickerNavigationViewHolder holder;
        if (convertView == null) {
            // The context must be an Activity, because any other context fails this cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            view = inflater.inflate(R.layout.fragment_sticker_navigation, parent, false);
            holder = new StickerNavigationViewHolder();
            holder.title = (TextView) view.findViewById(R.id.item_txt_navigation1);
            holder.icon = (ImageView) view.findViewById(R.id.item_img_navigation1);
            holder.badge = (ImageView) view.findViewById(R.id.item_img_navigation2);
            view.setTag(holder);

        } else {
            view = convertView;
            // Recycled rows were built in the branch above, so their tag holds the view holder.
            holder = (StickerNavigationViewHolder) view.getTag();
        }

        holder.title.setText(items[position].title);
        holder.icon.setImageResource(items[position].iconRes);
        if (items[position].hasBadge) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
        }

        return view;
    }

}
