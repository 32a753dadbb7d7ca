/*
 * Applies a tapped background-color swatch: reads the Integer color at the tapped grid position,
 * stores it in the fragment's text data, then repaints the editor background from the stored value
 * so the editor shows what the data holds.
 */
package com.lib.collage.multitouch.text;

import android.view.View;
import android.widget.AdapterView;

class BgColorItemClickListener implements AdapterView.OnItemClickListener {
    final TextEditFragment fragment;

    BgColorItemClickListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        fragment.textData.setBackgroundColor(((Integer) fragment.bgColorGrid.getItemAtPosition(position)).intValue());
        fragment.editText.setBackgroundColor(fragment.textData.getBackgroundColor());
    }
}
