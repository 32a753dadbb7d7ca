/*
 * List adapter with one row per font that loaded, each row's TextView drawn in that typeface.
 * Fonts are resolved once in the constructor through TypefaceCache, and getCount and getView read
 * only the loaded list.
 */
package com.lib.collage.multitouch.text;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import java.util.ArrayList;

public class TypefaceAdapter extends ArrayAdapter {
    Context context;
    int layoutResId;
    ArrayList typefaces;

    public TypefaceAdapter(Context context, int layoutResId, String[] fontNames) {
        super(context, layoutResId);
        typefaces = new ArrayList();
        this.layoutResId = layoutResId;
        this.context = context;
        // Names that fail to load are skipped, so position i may not match fontNames[i]. getCount
        // reflects only the loaded fonts.
        for (String fontName : fontNames) {
            Typeface typeface = TypefaceCache.loadTypeface(context, fontName);
            if (typeface != null)
                typefaces.add(typeface);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they are and new ones inflate item_row, not layoutResId;
        // only the typeface is set, so the row's text is left unchanged.
        if (view == null)
            view = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.item_row, parent, false);
        ((TextView) view.findViewById(R.id.item_textview)).setTypeface((Typeface) typefaces.get(position));
        return view;
    }

    @Override
    public int getCount() {
        return typefaces.size();
    }
}
