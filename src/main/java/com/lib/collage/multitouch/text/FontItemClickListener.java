/*
 * Applies a tapped font. The position indexes FontNames.FONT_NAMES, so the font grid must list
 * fonts in that same order.
 */
package com.lib.collage.multitouch.text;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

class FontItemClickListener implements AdapterView.OnItemClickListener {
    final TextEditFragment fragment;

    FontItemClickListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The editor's typeface changes only when the cache returns a typeface, but the font name
        // is stored in the text data either way.
        Typeface typeface = TypefaceCache.loadTypeface(fragment.activity, FontNames.FONT_NAMES[position]);
        if (typeface != null) {
            fragment.editText.setTypeface(typeface);
        }
        fragment.textData.setFont(FontNames.FONT_NAMES[position], fragment.activity);
    }
}
