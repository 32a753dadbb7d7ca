/*
 * Handles both opacity seek bars through one listener, telling them apart by view id: the
 * text-opacity bar sets the paint alpha, and the background bar sets the background alpha.
 */
package com.lib.collage.multitouch.text;

import android.widget.SeekBar;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final TextEditFragment fragment;

    OpacitySeekBarListener(TextEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int id = seekBar.getId();
        if (id == R.id.text_seekbar_opacity) {
            // Only values from 0 to 255 are applied, which is the alpha range.
            if (progress >= 0 && progress <= 255) {
                fragment.textData.textPaint.setAlpha(progress);
                // The paint color already carries the new alpha, so copying it to the editor shows
                // the opacity change.
                fragment.editText.setTextColor(fragment.textData.textPaint.getColor());
            }
        } else if (id == R.id.text_seekbar_bg_color) {
            if (progress >= 0 && progress <= 255) {
                fragment.textData.setBackgroundAlpha(progress);
                // The background color is read back from the text data after the alpha is set, so
                // the editor shows the combined color.
                fragment.editText.setBackgroundColor(fragment.textData.getBackgroundColor());
            }
        }
    }
}
