/*
 * Holds its own copy of the sticker's data and a Matrix that maps the bitmap from its own
 * coordinates into the container. onTouchEvent handles the remove icon and one-finger drags
 * itself, and passes events to a tap, a scale and a rotation detector whose listeners reach the
 * placement through matrixHolder. onDraw draws the bitmap under the matrix and the icon
 * afterwards, outside it. getStickerData copies the live matrix into the data before returning it,
 * so callers get the current placement.
 */
package com.lib.collage.multitouch.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.lib.collage.multitouch.text.DecorateView;
import com.lib.collage.multitouch.text.ImageDatas;
import com.lib.collage.multitouch.text.TextStickerView;

/**
 * A sticker decoration. It draws its bitmap under its matrix, with the remove icon at its top-left
 * corner while it is selected. A tap selects it, one finger moves it, two scale and turn it, and
 * the remove icon asks before removing it.
 */
public class StickerView extends DecorateView {

    public static final String TAG = "StickerView";
    /**
     * The most one pinch event may shrink a sticker by.
     */
    public static final float MIN_SCALE = 0.8F;

    /**
     * The listeners reach the placement through this field: it is the view itself.
     */
    final StickerView matrixHolder = this;
    /**
     * Starts as identity; StickerResources sets the first translation, then drags and the
     * listeners change it.
     */
    final Matrix matrix = new Matrix();
    StickerItem stickerData;
    public Bitmap bitmap;
    public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Bitmap removeIcon;
    GestureDetector gestureDetector;
    ScaleGestureDetector scaleDetector;
    RotationGestureDetector rotationDetector;

    /**
     * Whether the last ACTION_DOWN landed inside the bitmap; one-finger moves only drag the
     * sticker when it did.
     */
    boolean selectedAtDown;
    boolean viewSelected;
    boolean selected;
    boolean locked;
    boolean doubleSavedSelected;
    boolean keepSelected;
    boolean snapped;
    /**
     * Reset to 0 here whenever another finger goes down.
     */
    float rotation;
    float scaleFactor;
    float scale = 1F;
    /**
     * A reused buffer for the touch point mapped into sticker coordinates.
     */
    float[] points = new float[2];
    /**
     * Refreshed on every ACTION_DOWN as the inverse of matrix, to map the touch back onto the
     * bitmap.
     */
    Matrix inverseMatrix = new Matrix();
    /**
     * The bitmap's rectangle in the sticker's own coordinates.
     */
    RectF bounds;
    /**
     * The last position of the finger driving a drag, so each ACTION_MOVE translates by the
     * difference.
     */
    float lastX;
    float lastY;

    /**
     * A new placement of sticker, drawn from bitmap at its own size.
     */
    public StickerView(Context context, StickerItem sticker, Bitmap bitmap, Bitmap removeIcon) {
        super(context);
        this.bitmap = bitmap;
        this.removeIcon = removeIcon;
        // A new item with only resId, so the gallery's item and its count are not shared and each
        // placement keeps its own matrix and rectangles.
        stickerData = new StickerItem(sticker.resId);
        stickerData.srcRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        stickerData.dstRect = new RectF(stickerData.srcRect);
        // bounds is the same object as dstRect, so hit tests and the icon corner follow the drawn
        // rectangle.
        bounds = stickerData.dstRect;
        gestureDetector = new GestureDetector(context, new StickerGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new StickerScaleListener(this));
        rotationDetector = new RotationGestureDetector(new StickerRotationListener(this));
    }

    /**
     * The data with the current placement.
     */
    public StickerItem getStickerData() {
        // The data's matrix stays stale until this copy, so reads of placement go through this
        // method or getData.
        stickerData.getMatrix().set(matrix);
        return stickerData;
    }

    @Override
    public ImageDatas getData() {
        return getStickerData();
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Expects sticker coordinates, so screen points must first pass through inverseMatrix, as
        // onTouchEvent does.
        return bounds.contains(x, y);
    }

    @Override
    public void setDecorateViewSelected(boolean selected) {
        this.selected = selected;
        // Redraws so the remove icon appears or disappears with the selection.
        invalidate();
    }

    /**
     * The rotation of m in degrees, negated, as StickerRotationListener compares it.
     */
    float getMatrixRotation(Matrix m) {
        return TextStickerView.getAngle(m);
    }

    float getScale() {
        return TextStickerView.scaleOf(matrix);
    }

    /**
     * The top-left corner of the sticker on screen, where the remove icon is.
     */
    float[] removeIconPoint() {
        // The corner is mapped through the matrix: bounds (0, 0, 200, 100) under a translation of
        // (400, 350) put the icon at (400, 350).
        float[] point = {bounds.left, bounds.top};
        matrix.mapPoints(point);
        return point;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float[] icon = removeIconPoint();
            // The icon is checked before anything else and only while selected, so a hit there
            // opens the confirmation without starting a drag.
            if (selected && TextStickerView.hitsIcon(removeIcon, event.getX(), event.getY(), icon[0], icon[1])) {
                showRemoveConfirmation(getContext(), this);
                return true;
            }
            points[0] = event.getX();
            points[1] = event.getY();
            // With a translation of (400, 350), a touch at (450, 380) maps to (50, 30), inside a
            // 200x100 bitmap, so selectedAtDown becomes true.
            matrix.invert(inverseMatrix);
            inverseMatrix.mapPoints(points);
            selectedAtDown = containsPoint(points[0], points[1]);
            lastX = event.getX();
            lastY = event.getY();
            // A touch that misses an unselected sticker goes on to the views beneath.
            if (!gestureDetector.onTouchEvent(event)) {
                invalidate();
                return false;
            }
        } else {
            // Every later event reaches the tap detector, whatever the down's result was.
            gestureDetector.onTouchEvent(event);
        }
        // Both detectors see every event that reaches here, the down included, so their gestures
        // start from it.
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            rotation = 0F;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // When one of two fingers lifts, the drag goes on from the finger still down; lifting
            // index 0 takes index 1, any other takes index 0, so the sticker does not jump.
            int index = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && selectedAtDown) {
            // A finger moving from (450, 380) to (460, 370) translates the sticker by (10, -10).
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
        } else if (action == MotionEvent.ACTION_UP) {
            invalidate();
            // Reports the data with the matrix just copied in by getData.
            if (touchUpListener != null) {
                touchUpListener.onTouchUp(getData());
            }
        }
        // Claiming every event after a handled down keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The matrix is undone before the icon is drawn, so the icon keeps its size while only its
        // position follows the sticker.
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, stickerData.srcRect, stickerData.dstRect, paint);
        canvas.restore();
        if (selected) {
            float[] icon = removeIconPoint();
            TextStickerView.drawIcon(canvas, removeIcon, icon[0], icon[1]);
        }
    }
}
