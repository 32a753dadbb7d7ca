/*
 * Writes colour, text size and alignment to a Parcel, and the Parcel constructor reads them back
 * in the same order into a new anti-aliased paint; every other paint setting returns to its
 * default.
 */
package com.lib.collage.multitouch.text;

import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The text paint of a TextData, parcelled as its colour, size and alignment. The typeface is not
 * parcelled: TextData keeps the font name and loads it again.
 */
public class MyPaint extends Paint implements Parcelable, Serializable {

    public static final Parcelable.Creator CREATOR = new MyPaintCreator();

    public MyPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }

    public MyPaint(Parcel parcel) {
        this();
        setColor(parcel.readInt());
        setTextSize(parcel.readFloat());
        // Alignment travels as its enum ordinal, so values()[ordinal] restores it: LEFT 0, CENTER
        // 1, RIGHT 2.
        setTextAlign(Paint.Align.values()[parcel.readInt()]);
    }

    /**
     * 0 left, 1 centre, 2 right, the values TextEditFragment.setAlignment takes.
     */
    public static int alignmentOf(Paint paint) {
        // drawText multiplies this by half the block width, so 1 anchors lines at the block's
        // centre.
        return paint.getTextAlign().ordinal();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getColor());
        dest.writeFloat(getTextSize());
        dest.writeInt(getTextAlign().ordinal());
    }
}
