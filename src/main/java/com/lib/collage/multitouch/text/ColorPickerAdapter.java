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

/**
 * Grid of colour swatches. Position 0 is the colour passed in, and the rest are fixed hue and grey
 * ramps.
 */
public class ColorPickerAdapter extends BaseAdapter {

    private List colors;
    private Context context;
    int itemSize;

    @Override
    public Object getItem(int i) {
        return getColor(i);
    }

    public ColorPickerAdapter(Context context, int i) {
        colors = new ArrayList();
        this.context = context;
        // Position 0 keeps the caller's colour, but it is drawn as the "none" icon instead of a
        // swatch.
        colors.add(Integer.valueOf(i));
        itemSize = (int) context.getResources().getDimension(R.dimen.size_58);
        // Each hue ramp has 16 steps. Ascending ramps run 0 to 240 and descending ones 255 to 15,
        // so 255 and 0 come from the neighbouring ramp. Six ramps give 96 colours.
        for (int j = 0; j <= 255; j += 16) {
            colors.add(Integer.valueOf(Color.rgb(255, j, 0)));
        }

        for (int k = 255; k >= 0; k -= 16) {
            colors.add(Integer.valueOf(Color.rgb(k, 255, 0)));
        }

        for (int l = 0; l <= 255; l += 16) {
            colors.add(Integer.valueOf(Color.rgb(0, 255, l)));
        }

        for (int i1 = 255; i1 >= 0; i1 -= 16) {
            colors.add(Integer.valueOf(Color.rgb(0, i1, 255)));
        }

        for (int j1 = 0; j1 <= 255; j1 += 16) {
            colors.add(Integer.valueOf(Color.rgb(j1, 0, 255)));
        }

        for (int k1 = 255; k1 >= 0; k1 -= 16) {
            colors.add(Integer.valueOf(Color.rgb(255, 0, k1)));
        }

        // This loop gives 24 greys, from 255 down to 2 in steps of 11, so pure black is not
        // included. The list totals 1 + 96 + 24 = 121 entries.
        for (int l1 = 255; l1 >= 0; l1 -= 11) {
            colors.add(Integer.valueOf(Color.rgb(l1, l1, l1)));
        }

    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ImageView imageView;
        if (view == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            imageView = (ImageView) view;
        }
        if (i == 0) {
            imageView.setImageResource(R.drawable.btn_clg_none);
            // A recycled swatch would keep its colour behind the none image.
            imageView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // The image is cleared so that the background colour shows as the swatch.
            imageView.setImageResource(android.R.color.transparent);
            imageView.setBackgroundColor(((Integer) colors.get(i)).intValue());
        }
        // The view id equals the adapter position.
        imageView.setId(i);
        return imageView;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    public Integer getColor(int i) {
        return (Integer) colors.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }
}
