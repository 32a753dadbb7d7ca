/*
 * Tap handling for a text sticker, working on the state fields of the TextStickerView it holds.
 * When the decoration is not interactive, taps are mapped through the inverse of the decoration
 * matrix and hit-tested with containsPoint. When it is interactive, taps are tested in raw
 * coordinates against contentRect. Each handler writes consumeTouch, plus selected or
 * insideContent, for the view to read, and locked stops both tap handlers.
 */
package com.lib.collage.multitouch.text;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class TextGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TextStickerView view;

    TextGestureListener(TextStickerView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Returns false and clears consumeTouch in two cases: interactive with insideContent
        // false, or not interactive with neither border touched nor sticker selected; otherwise
        // returns true.
        boolean handled = true;
        if (!view.decorateView.isInteractive() || !view.insideContent) {
            if (view.decorateView.isInteractive() && !view.insideContent) {
                view.consumeTouch = false;
                handled = false;
            } else if (!view.touchedBorder && !view.selected) {
                view.consumeTouch = false;
                handled = false;
            }
        }
        return handled;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        boolean handled = false;
        if (view.locked) {
            return handled;
        }
        float x = event.getX();
        float y = event.getY();
        if (!view.decorateView.isInteractive()) {
            view.pointBuffer[0] = event.getX();
            view.pointBuffer[1] = event.getY();
            // Inverting the matrix takes the touch from screen space back into the sticker's
            // untransformed space, where containsPoint tests it.
            view.decorateView.matrix.invert(view.inverseMatrix);
            view.inverseMatrix.mapPoints(view.pointBuffer, view.pointBuffer);
            view.selected = view.containsPoint(view.pointBuffer[0], view.pointBuffer[1]);
            if (view.selected) {
                // A pending reset forces consumption; otherwise only a tap that newly selects the
                // sticker is consumed, and the flag is cleared either way.
                if (view.pendingReset) {
                    view.consumeTouch = true;
                } else {
                    view.consumeTouch = !view.wasSelected;
                }
                view.pendingReset = false;
            } else {
                view.consumeTouch = false;
            }
            if (view.touchedBorder || view.selected)
                handled = true;
        } else
        if (x <= view.contentRect.left || x >= view.contentRect.right || y <= view.contentRect.top || y >= view.contentRect.bottom) {
            // Edges are exclusive, so a tap exactly on contentRect's border counts as outside.
            view.consumeTouch = false;
            view.insideContent = false;
        } else {
            view.insideContent = true;
            view.consumeTouch = true;
            return true;
        }
        return handled;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        boolean handled = false;
        if (view.locked) {
            return handled;
        }
        float x = event.getX();
        float y = event.getY();
        if (!view.decorateView.isInteractive()) {
            view.pointBuffer[0] = event.getX();
            view.pointBuffer[1] = event.getY();
            view.decorateView.matrix.invert(view.inverseMatrix);
            view.inverseMatrix.mapPoints(view.pointBuffer, view.pointBuffer);
            view.selected = view.containsPoint(view.pointBuffer[0], view.pointBuffer[1]);
            if (view.selected) {
                Log.d("viewSelected", "double Tapped at");
                view.consumeTouch = true;
                view.showEditor();
            } else {
                view.consumeTouch = false;
            }
            // Unlike onSingleTapUp, this path reports the tap as handled even when it misses the
            // sticker.
            handled = true;
        } else
        if (x <= view.contentRect.left || x >= view.contentRect.right || y <= view.contentRect.top || y >= view.contentRect.bottom) {
            view.consumeTouch = false;
            view.insideContent = false;
            return handled;
        } else {
            // Any double tap inside contentRect opens the editor before the flags are set.
            view.showEditor();
            view.insideContent = true;
            view.consumeTouch = true;
            return true;
        }
        return handled;
    }
}
