package com.lib.collage.multitouch.text;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

/**
 * Adds a sticker view for the given TextData to the container, or updates the child whose tag
 * matches it. Either way the view is then redrawn.
 */
class TextStickerCreator implements TextDataListener {
    final TextStickerResources config;
    final android.support.v4.app.FragmentActivity context;
    final ViewGroup container;
    final int index;
    final android.support.v4.app.FragmentManager fragments;

    TextStickerCreator(TextStickerResources textstickerresources, android.support.v4.app.FragmentActivity activity, ViewGroup viewgroup, int i, android.support.v4.app.FragmentManager manager) {
        config = textstickerresources;
        context = activity;
        container = viewgroup;
        index = i;
        fragments = manager;
    }

    @Override
    public void onTextDataChanged(TextData textdata) {
        // The icon bitmaps are decoded once and kept on the shared config, so every later sticker
        // reuses the same bitmaps.
        if (config.removeIcon == null) {
            config.removeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_clg_lib_remove);
        }
        if (config.textIcon == null) {
            config.textIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_clg_lib_text);
        }
        if (config.editIcon == null) {
            config.editIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_clg_edit2);
        }
        if (config.textsIcon == null) {
            config.textsIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_clg_texts);
        }
        if (config.textBarBitmap == null) {
            config.textBarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_clg_text_black_bar);
        }
        TextStickerView obj = null;
        // The loop does not stop at the first match, so if several children share the tag the last
        // one is used.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof TextStickerView && ((TextStickerView) view).decorateView.tag.compareTo(textdata.tag) == 0) {
                obj = (TextStickerView) view;
            }
        }
        if (obj == null) {
            Rect rect = new Rect();
            // An empty text gives one empty line. String.split also drops trailing empty lines.
            String[] lines = textdata.message.split("\n");
            int textHeight = 0;
            int maxWidth = 0;
            for (int k = 0; k < lines.length; k++) {
                int nextHeight = (int) ((float) textHeight + (-textdata.textPaint.ascent() + textdata.textPaint.descent()));
                textdata.textPaint.getTextBounds(lines[k], 0, lines[k].length(), rect);
                if (rect.width() > maxWidth)
                    maxWidth = rect.width();
                textHeight = nextHeight;
            }

            // One line is taken off, so each line after the first raises the sticker by its height.
            textHeight = (int) ((float) textHeight - (-textdata.textPaint.ascent() + textdata.textPaint.descent()));
            float f = (float) context.getResources().getDisplayMetrics().heightPixels;
            // The sticker is centred horizontally. For example, a 1080 px wide screen and a 400 px
            // widest line give x = 540 - 200 = 340.
            textdata.xPos = context.getResources().getDisplayMetrics().widthPixels / 2.0F - maxWidth / 2;
            textdata.yPos = f / 3.5F - (float) textHeight;
            obj = new TextStickerView(context, textdata, config.removeIcon, config.textIcon, config.editIcon, config.textsIcon, config.textBarBitmap);
            ((TextStickerView) (obj)).setTextAndStickerViewSelectedListener(config.createSelectionListener(container));
            ((TextStickerView) (obj)).setSingleTapListener(config.createSingleTapListener(context, container, index));
            container.addView(((View) (obj)));
        } else {
            // The data is replaced, but the placement only changes when the data carries a matrix.
            // Otherwise the current matrix stays.
            obj.decorateView.setData(textdata);
            if (textdata.getMatrix() != null)
                obj.decorateView.setMatrix(textdata.getMatrix());
        }
        obj.invalidate();
        fragments.beginTransaction().hide(config.fragmentId).commit();
    }
}
