/*
 * Applies a tapped text-color swatch by storing the Integer at that grid position in the text data
 * and giving the editor whatever TextData.setTextColor returns.
 */
package com.lib.collage.multitouch.text;

import android.view.View;
import android.widget.AdapterView;

class TextColorItemClickListener implements AdapterView.OnItemClickListener {
    final TextEditFragment fragment;

    TextColorItemClickListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        fragment.editText.setTextColor(fragment.textData.setTextColor(((Integer) fragment.textColorGrid.getItemAtPosition(position)).intValue()));
    }
}
