/*
 * A plain EditText subclass with only the inflation constructor, so it is created from layout XML
 * rather than from code.
 */
package com.lib.collage.multitouch.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text editor's input field.
 */
public class MyEditText extends EditText {

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
