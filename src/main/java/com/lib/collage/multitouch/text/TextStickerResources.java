/*
 * initialize must run before openEditor(TextData): it stores the activity, which must be a
 * FragmentActivity, the decoration container and the fragment container id. Each openEditor call
 * builds a new TextEditFragment with the data as a serializable argument and a TextStickerCreator
 * callback, remembers it in editor and puts it into the fragment container. measureText and
 * drawText are static and lay text out the same way: lines split on newlines, the widest line
 * setting the width, and each line one ascent-to-descent tall.
 */
package com.lib.collage.multitouch.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The text tool of a screen: opens TextEditFragment in a fragment container, and its OK places or
 * updates a TextStickerView in the decoration container. It also keeps the icon bitmaps the text
 * views share, and draws a text decoration into a saved image.
 */
public class TextStickerResources {
    Bitmap removeIcon;
    Bitmap textIcon;
    Bitmap editIcon;
    Bitmap textsIcon;
    Bitmap textBarBitmap;
    /**
     * The editor opened last; OK hides it.
     */
    Fragment editor;
    FragmentActivity activity;
    ViewGroup container;
    int fragmentContainerId;

    /**
     * root is a view of the screen's activity; the editor opens in fragmentContainerId and places
     * its text views in container.
     */
    public void initialize(View root, FrameLayout container, int fragmentContainerId) {
        activity = (FragmentActivity) root.getContext();
        this.container = container;
        this.fragmentContainerId = fragmentContainerId;
    }

    /**
     * Opens the editor for data, or for a new text when data is null.
     */
    public void openEditor(TextData data) {
        // Uses the values stored by initialize, so calling it earlier passes nulls on.
        openEditor(activity, container, fragmentContainerId, data);
    }

    void openEditor(FragmentActivity activity, ViewGroup container, int fragmentContainerId, TextData data) {
        TextEditFragment fragment = new TextEditFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("text_data", data);
        fragment.setArguments(arguments);
        // The callback gets this object and the same targets, so OK can place the text and hide
        // the editor.
        fragment.setCallback(new TextStickerCreator(this, activity, container, fragmentContainerId, activity.getSupportFragmentManager()));
        editor = fragment;
        // replace removes whatever fragment the container holds, such as an earlier editor, before
        // adding this one.
        activity.getSupportFragmentManager().beginTransaction().replace(fragmentContainerId, fragment).commit();
    }

    DecorateEventListener createSelectionListener(ViewGroup container) {
        // Each call returns a new listener bound to the given container.
        return new TextSelectionListener(container);
    }

    TextDataListener createSingleTapListener(FragmentActivity activity, ViewGroup container, int fragmentContainerId) {
        // A tap listener that reopens the editor with these targets.
        return new EditorOpenListener(this, activity, container, fragmentContainerId);
    }

    /**
     * The block the lines of data take, in the decoration's own coordinates, from its position.
     */
    static void measureText(TextData data, RectF out) {
        float width = 0F;
        // split drops trailing empty strings, so "a\n" counts as one line, while an empty message
        // still counts as one empty line.
        String[] lines = data.message.split("\n");
        for (String line : lines) {
            width = Math.max(width, data.textPaint.measureText(line));
        }
        // ascent is negative, so with ascent -30 and descent 8 each line is 38 tall and three
        // lines take 114.
        float lineHeight = data.textPaint.descent() - data.textPaint.ascent();
        // The block starts at the data's position, in the decoration's own coordinates.
        out.set(data.xPos, data.yPos, data.xPos + width, data.yPos + lines.length * lineHeight);
    }

    /**
     * Draws the text and its background as the view shows them, in the canvas's current matrix.
     */
    public static void drawText(Canvas canvas, TextData data, int canvasWidth) {
        RectF block = new RectF();
        measureText(data, block);
        Paint background = new Paint();
        background.setColor(data.getBackgroundColor());
        canvas.drawRect(block, background);
        // Each line is anchored at the block's left edge, centre or right edge, as it is aligned.
        float x = block.left + MyPaint.alignmentOf(data.textPaint) * block.width() / 2F;
        // Subtracting the negative ascent puts the first baseline so the line's top meets the
        // block's top.
        float y = block.top - data.textPaint.ascent();
        for (String line : data.message.split("\n")) {
            canvas.drawText(line, x, y, data.textPaint);
            // Each next baseline moves down by the same line height measureText used, so the text
            // fills the drawn background.
            y += data.textPaint.descent() - data.textPaint.ascent();
        }
    }
}
