/*
 * Adds the text, its paint, position, tag, font name and background to the two matrices of
 * ImageDatas. writeToParcel appends these after super's fields in exactly the order the Parcel
 * constructor reads them, so a field added to one must go in the same place in the other. set
 * copies every field from another TextData into this one. The background colour and its opacity
 * are stored apart and only combined in getBackgroundColor.
 */
package com.lib.collage.multitouch.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * One text decoration: the text, its look and its place. The tag names the view that shows it.
 */
public class TextData extends ImageDatas {

    /**
     * Position 0 of the background colour grid: no background.
     */
    public static final int COLORS = Color.TRANSPARENT;

    public static final Parcelable.Creator CREATOR = new TextDataCreator();

    /**
     * Never null by default, so measureText and drawText can split it at once.
     */
    public String message = "";
    public MyPaint textPaint = new MyPaint();
    public float xPos;
    public float yPos;
    /**
     * A new random tag for each new TextData; set and the parcel copy it, so a copy still names
     * the same view.
     */
    public String tag = UUID.randomUUID().toString();
    String fontName;
    int backgroundColor = COLORS;
    /**
     * 0 to 255, full opacity by default, applied on top of the colour's own alpha.
     */
    int backgroundAlpha = 255;

    public TextData() {
        // New text starts white.
        textPaint.setColor(Color.WHITE);
    }

    public TextData(float textSize) {
        this();
        textPaint.setTextSize(textSize);
    }

    public TextData(Parcel parcel) {
        super(parcel);
        // Same order as writeToParcel, after the matrices read by super.
        message = parcel.readString();
        textPaint = parcel.readParcelable(MyPaint.class.getClassLoader());
        xPos = parcel.readFloat();
        yPos = parcel.readFloat();
        tag = parcel.readString();
        fontName = parcel.readString();
        backgroundColor = parcel.readInt();
        backgroundAlpha = parcel.readInt();
    }

    public void set(TextData data) {
        matrix.set(data.matrix);
        canvasMatrix.set(data.canvasMatrix);
        message = data.message;
        textPaint.set(data.textPaint);
        xPos = data.xPos;
        yPos = data.yPos;
        // The tag is copied too, so the updated data still names the view it came from.
        tag = data.tag;
        fontName = data.fontName;
        backgroundColor = data.backgroundColor;
        backgroundAlpha = data.backgroundAlpha;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFont(String name, Context context) {
        fontName = name;
        Typeface typeface = TypefaceCache.loadTypeface(context, name);
        // When the font cannot be loaded the name is still stored, while the paint keeps its
        // previous typeface.
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
    }

    /**
     * Keeps the alpha that the opacity bar set, and returns the resulting colour.
     */
    public int setTextColor(int color) {
        // setColor replaces the alpha too, so it is saved first: alpha 128 with opaque red yields
        // 0x80FF0000.
        int alpha = textPaint.getAlpha();
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
        return textPaint.getColor();
    }

    /**
     * The chosen colour with the background opacity applied; "none" stays transparent.
     */
    public int getBackgroundColor() {
        // An opaque colour with backgroundAlpha 128 gets alpha 255 * 128 / 255 = 128; the
        // transparent default has alpha 0, so it stays 0 at any opacity.
        return Color.argb(Color.alpha(backgroundColor) * backgroundAlpha / 255, Color.red(backgroundColor),
                Color.green(backgroundColor), Color.blue(backgroundColor));
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public void setBackgroundAlpha(int alpha) {
        backgroundAlpha = alpha;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(message);
        dest.writeParcelable(textPaint, flags);
        dest.writeFloat(xPos);
        dest.writeFloat(yPos);
        dest.writeString(tag);
        dest.writeString(fontName);
        dest.writeInt(backgroundColor);
        dest.writeInt(backgroundAlpha);
    }
}
