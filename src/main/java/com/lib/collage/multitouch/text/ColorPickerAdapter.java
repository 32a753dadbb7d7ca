/*
 * Supplies the swatches of a colour-picker grid from a list of packed ARGB ints built once in the
 * constructor, drawing each swatch as a square ImageView filled with that colour. Position 0 holds
 * the caller's firstColor but is drawn as a "none" image, while getItem and getColor return the
 * stored Integer for any position.
 */
package com.lib.collage.multitouch.text;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends BaseAdapter {

    /**
     * Entries are added only in the constructor, so getCount stays at 121: one first colour, 96
     * hue steps and 24 greys.
     */
    private List colors;
    private Context context;
    int itemSize;

    @Override
    public Object getItem(int position) {
        return getColor(position);
    }

    public ColorPickerAdapter(Context context, int firstColor) {
        colors = new ArrayList();
        this.context = context;
        // getView never paints index 0 as a colour, but getColor(0) still returns this value.
        colors.add(Integer.valueOf(firstColor));
        itemSize = (int) context.getResources().getDimension(R.dimen.size_58);
        // Six ramps walk the hue wheel from red through yellow, green, cyan, blue and magenta back
        // to red, adding 16 entries each; rising ramps stop at 240 and falling ones at 15.
        for (int green = 0; green <= 255; green += 16) {
            colors.add(Integer.valueOf(Color.rgb(255, green, 0)));
        }

        for (int red = 255; red >= 0; red -= 16) {
            colors.add(Integer.valueOf(Color.rgb(red, 255, 0)));
        }

        for (int blue = 0; blue <= 255; blue += 16) {
            colors.add(Integer.valueOf(Color.rgb(0, 255, blue)));
        }

        for (int green = 255; green >= 0; green -= 16) {
            colors.add(Integer.valueOf(Color.rgb(0, green, 255)));
        }

        for (int red = 0; red <= 255; red += 16) {
            colors.add(Integer.valueOf(Color.rgb(red, 0, 255)));
        }

        for (int blue = 255; blue >= 0; blue -= 16) {
            colors.add(Integer.valueOf(Color.rgb(255, 0, blue)));
        }

        // Stepping down by 11 from 255 gives 24 shades, the last being 2, so pure black is never
        // added.
        for (int grey = 255; grey >= 0; grey -= 11) {
            colors.add(Integer.valueOf(Color.rgb(grey, grey, grey)));
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            imageView = (ImageView) convertView;
        }
        if (position == 0) {
            imageView.setImageResource(R.drawable.btn_clg_none);
            // A recycled swatch would keep its colour behind the none image.
            imageView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            imageView.setImageResource(android.R.color.transparent);
            imageView.setBackgroundColor(((Integer) colors.get(position)).intValue());
        }
        // The id equals the adapter position, so a view's id identifies its swatch.
        imageView.setId(position);
        return imageView;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    public Integer getColor(int position) {
        return (Integer) colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids don't distinguish swatches.
        return 0L;
    }
}
