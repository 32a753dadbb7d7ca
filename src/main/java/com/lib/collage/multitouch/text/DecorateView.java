/*
 * Base View for a decoration placed over the collage. Its query methods return fixed defaults (no
 * data, not interactive, no hit, angle -2) and its setters do nothing. removeFromParent and
 * showRemoveConfirmation give it a confirm-then-detach path. The touch-up listener is only stored
 * here.
 */
package com.lib.collage.multitouch.text;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

public class DecorateView extends View {
    protected DecorateTouchUpListener touchUpListener;

    public DecorateView(Context context) {
        super(context);
    }

    public ImageDatas getData() {
        return null;
    }

    public boolean isInteractive() {
        return false;
    }

    public boolean containsPoint(float x, float y) {
        return false;
    }

    public float getAngleAt(float x, float y) {
        return -2F;
    }

    public void setDecorateViewSelected(boolean selected) {
    }

    public void setOnDecorateViewTouchUp(DecorateTouchUpListener listener) {
        touchUpListener = listener;
    }

    public void onRemoved() {
    }

    /**
     * Detaches the given view, which need not be this one, and calls onRemoved only when that view
     * had a parent, so a second call does nothing.
     */
    public void removeFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
            onRemoved();
        }
    }

    public void setMatrix(MyMatrix matrix) {
    }

    /**
     * Yes runs RemoveConfirmListener, which calls removeFromParent on view; No does nothing;
     * because the dialog is cancelable, back dismisses it without removing anything.
     */
    public void showRemoveConfirmation(Context context, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.str_file_18).setCancelable(true).setPositiveButton(context.getString(android.R.string.yes), new RemoveConfirmListener(this, view)).setNegativeButton(context.getString(android.R.string.no), new CancelDialogListener(this));
        builder.create().show();
    }
}
