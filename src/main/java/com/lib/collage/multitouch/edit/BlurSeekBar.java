/*
 * SeekBar that keeps its own reference to each thumb passed to setThumb and returns it from
 * getSeekBarThumb. thumb has no initializer, so a value stored while the superclass constructor
 * runs is kept. Before any setThumb call, getSeekBarThumb returns null.
 */
package com.lib.collage.multitouch.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class BlurSeekBar extends SeekBar {
    Drawable thumb;

    public BlurSeekBar(Context context) {
        super(context);
    }

    public BlurSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BlurSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    public Drawable getSeekBarThumb() {
        return thumb;
    }

}
