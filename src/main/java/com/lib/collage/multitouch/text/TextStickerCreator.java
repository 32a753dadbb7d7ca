/*
 * Reacts to edited text by creating or updating a text sticker in container. It lazily decodes
 * five shared icons into config and looks for a TextStickerView whose decoration tag matches the
 * data's tag. A match is updated in place; otherwise a new sticker is placed from the text size
 * and screen metrics, with listeners supplied by config. Every call ends by redrawing the sticker
 * and hiding config.editor.
 */
package com.lib.collage.multitouch.text;

import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

class TextStickerCreator implements TextDataListener {
    final TextStickerResources config;
    final android.support.v4.app.FragmentActivity context;
    final ViewGroup container;
    final int fragmentContainerId;
    final android.support.v4.app.FragmentManager fragments;

    TextStickerCreator(TextStickerResources config, android.support.v4.app.FragmentActivity activity, ViewGroup container, int fragmentContainerId, android.support.v4.app.FragmentManager manager) {
        this.config = config;
        context = activity;
        this.container = container;
        this.fragmentContainerId = fragmentContainerId;
        fragments = manager;
    }

    @Override
    public void onTextDataChanged(TextData data) {
        // Each icon is decoded only while its config slot is null, so later calls that share this
        // config reuse the bitmaps.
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
        TextStickerView stickerView = null;
        // The loop doesn't stop at a match, so if tags repeat, the last matching child wins.
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof TextStickerView && ((TextStickerView) view).decorateView.tag.compareTo(data.tag) == 0) {
                stickerView = (TextStickerView) view;
            }
        }
        if (stickerView == null) {
            Rect rect = new Rect();
            // split drops trailing empty strings, so a trailing newline adds no height; an empty
            // message still yields one line.
            String[] lines = data.message.split("\n");
            int textHeight = 0;
            int maxWidth = 0;
            for (int k = 0; k < lines.length; k++) {
                // Line height is descent minus ascent, since ascent is negative; the text bounds
                // only feed maxWidth.
                int nextHeight = (int) (textHeight + (-data.textPaint.ascent() + data.textPaint.descent()));
                data.textPaint.getTextBounds(lines[k], 0, lines[k].length(), rect);
                if (rect.width() > maxWidth)
                    maxWidth = rect.width();
                textHeight = nextHeight;
            }

            // One line is taken off, so each line after the first raises the sticker by its height.
            textHeight = (int) (textHeight - (-data.textPaint.ascent() + data.textPaint.descent()));
            // Example for a 1080x1920 screen, maxWidth 400 and three lines of 50: xPos = 540 - 200
            // = 340 and textHeight = 150 - 50 = 100, so yPos = 1920/3.5 - 100 ≈ 448.6; maxWidth/2
            // is integer division, so 401 also gives 200.
            float screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            data.xPos = context.getResources().getDisplayMetrics().widthPixels / 2.0F - maxWidth / 2;
            data.yPos = screenHeight / 3.5F - textHeight;
            stickerView = new TextStickerView(context, data, config.removeIcon, config.textIcon, config.editIcon, config.textsIcon, config.textBarBitmap);
            stickerView.setTextAndStickerViewSelectedListener(config.createSelectionListener(container));
            stickerView.setSingleTapListener(config.createSingleTapListener(context, container, fragmentContainerId));
            container.addView(stickerView);
        } else {
            // The matrix is replaced only when the data carries one; otherwise the sticker keeps
            // its current transform.
            stickerView.decorateView.setData(data);
            if (data.getMatrix() != null)
                stickerView.decorateView.setMatrix(data.getMatrix());
        }
        stickerView.invalidate();
        // The editor fragment is hidden on both paths.
        fragments.beginTransaction().hide(config.editor).commit();
    }
}
