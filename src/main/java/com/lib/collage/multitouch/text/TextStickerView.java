/*
 * Draws a text decoration through its own Matrix and turns touches into moves, scales and turns of
 * that matrix. The constructor measures the text into bounds through setData, copies the data's
 * matrix, and connects the gesture, scale and rotation detectors to listener objects that hold
 * this view. On ACTION_DOWN, onTouchEvent maps the touch back through the inverted matrix into the
 * text's own coordinates to decide selection. It then passes every event to the detectors and
 * applies one-finger drags itself. getTextData writes the live matrix back into the TextData
 * before returning it, so callers and listeners always see the current placement.
 */
package com.lib.collage.multitouch.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.lib.collage.multitouch.sticker.RotationGestureDetector;

/**
 * A text decoration. It draws its TextData under its matrix, with the remove, edit and text icons
 * at the corners while it is selected. One finger moves it, two scale and turn it, a double tap or
 * the edit icon opens the editor, and the remove icon asks before removing it.
 */
public class TextStickerView extends DecorateView {

    /**
     * The listeners reach the placement and the tag through this field: it is the view itself.
     */
    final TextStickerView decorateView = this;
    final Matrix matrix = new Matrix();
    String tag;
    TextData textData;
    Bitmap removeIcon;
    Bitmap textIcon;
    Bitmap editIcon;
    GestureDetector gestureDetector;
    ScaleGestureDetector scaleDetector;
    RotationGestureDetector rotationDetector;
    DecorateEventListener selectionListener;
    TextDataListener singleTapListener;

    /**
     * Starts true; a ResetFlagTask holding this view is posted one double-tap timeout after
     * construction.
     */
    boolean pendingReset = true;
    /**
     * Set only by code outside this class; onTouchEvent here neither reads nor writes it.
     */
    boolean consumeTouch;
    boolean insideContent;
    /**
     * True when the last down landed on the remove or edit icon, which keeps the view selected
     * even where the icon lies outside the text bounds.
     */
    boolean touchedBorder;
    boolean selected;
    boolean locked;
    /**
     * The selection state just before the latest down, captured before that down recomputes
     * selected.
     */
    boolean wasSelected;
    boolean rotationSnapped;
    /**
     * Cleared whenever a second finger lands.
     */
    float rotation;
    float scaleFactor;
    float scale = 1F;
    /**
     * Reused on every down to map the touch into the text's own coordinates without allocating.
     */
    float[] pointBuffer = new float[2];
    Matrix inverseMatrix = new Matrix();
    /**
     * The text block in the decoration's own coordinates.
     */
    RectF bounds = new RectF();
    /**
     * The content area of an interactive decoration; a text decoration is not interactive.
     */
    Rect contentRect = new Rect();
    /**
     * The last finger position used for one-finger drags. It is reset on down and on pointer-up,
     * so the next move adds only the distance since then and the text does not jump.
     */
    float lastX;
    float lastY;

    public TextStickerView(FragmentActivity activity, TextData data, Bitmap remove, Bitmap text, Bitmap edit,
                           Bitmap texts, Bitmap textBar) {
        super(activity);
        removeIcon = remove;
        textIcon = text;
        editIcon = edit;
        // setData must run first: it fills bounds, which hit tests and icon placement read.
        setData(data);
        // Matrix.set copies values, so dragging changes the data's matrix only when getTextData
        // writes it back.
        matrix.set(data.getMatrix());
        gestureDetector = new GestureDetector(activity, new TextGestureListener(this));
        scaleDetector = new ScaleGestureDetector(activity, new TextScaleListener(this));
        rotationDetector = new RotationGestureDetector(new StickerRotationListener(this));
        postDelayed(new ResetFlagTask(this), ViewConfiguration.getDoubleTapTimeout());
    }

    public void setTextAndStickerViewSelectedListener(DecorateEventListener listener) {
        selectionListener = listener;
    }

    public void setSingleTapListener(TextDataListener listener) {
        singleTapListener = listener;
    }

    void setData(TextData data) {
        textData = data;
        tag = data.tag;
        TextStickerResources.measureText(data, bounds);
    }

    @Override
    public void setMatrix(MyMatrix matrix) {
        this.matrix.set(matrix);
    }

    /**
     * The data with the current placement.
     */
    public TextData getTextData() {
        // Copies the view's matrix into the object the data hands out, so the returned data
        // carries the latest drag, scale and turn.
        textData.getMatrix().set(matrix);
        return textData;
    }

    @Override
    public ImageDatas getData() {
        return getTextData();
    }

    @Override
    public boolean containsPoint(float x, float y) {
        // Expects a point in the text's own coordinates, as onTouchEvent supplies after inverse
        // mapping, not in screen coordinates.
        return bounds.contains(x, y);
    }

    @Override
    public void setDecorateViewSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    void showEditor() {
        if (singleTapListener != null) {
            // Hands over the data with its current placement. Nothing happens when no listener is
            // set.
            singleTapListener.onTextDataChanged(getTextData());
        }
    }

    /**
     * The rotation of m in degrees, negated, as StickerRotationListener compares it.
     */
    public static float getAngle(Matrix m) {
        float[] values = new float[9];
        m.getValues(values);
        // For a turn by θ at scale s, MSKEW_X is -s·sinθ and MSCALE_X is s·cosθ, so s cancels and
        // the result is -θ. For example, a 30° turn gives atan2(-0.5, 0.866) = -30.
        return (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    float getScale() {
        return scaleOf(matrix);
    }

    /**
     * How much m scales, whatever it turns.
     */
    public static float scaleOf(Matrix m) {
        float[] values = new float[9];
        m.getValues(values);
        // Gives s for a uniform scale s turned by any angle. For example, scale 2 turned 90° has
        // MSCALE_X 0 and MSKEW_Y 2, so hypot gives 2.
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * The screen positions of the remove, edit and text icons: the block's top-left, top-right and
     * bottom-left corners.
     */
    float[] iconPoints() {
        float[] points = {bounds.left, bounds.top, bounds.right, bounds.top, bounds.left, bounds.bottom};
        // The corners are mapped in place to screen coordinates as x,y pairs: indices 0-1 for
        // remove, 2-3 for edit and 4-5 for text.
        matrix.mapPoints(points);
        return points;
    }

    public static boolean hitsIcon(Bitmap icon, float x, float y, float iconX, float iconY) {
        // A hit is any point within half the icon's width of its centre. For a 40-pixel icon, an
        // offset of (10,10) is 14.1 away and hits, while (15,15) is 21.2 away and misses. A null
        // icon never hits.
        return icon != null && Math.hypot(x - iconX, y - iconY) <= icon.getWidth() / 2F;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            wasSelected = selected;
            float[] icons = iconPoints();
            touchedBorder = false;
            // The icons count only while the view is already selected. Remove is tested before
            // edit, so remove wins where they overlap. The text icon at indices 4-5 is drawn but
            // never tested.
            if (selected && hitsIcon(removeIcon, event.getX(), event.getY(), icons[0], icons[1])) {
                touchedBorder = true;
                showRemoveConfirmation(getContext(), this);
            } else if (selected && hitsIcon(editIcon, event.getX(), event.getY(), icons[2], icons[3])) {
                touchedBorder = true;
                showEditor();
            }
            pointBuffer[0] = event.getX();
            pointBuffer[1] = event.getY();
            matrix.invert(inverseMatrix);
            inverseMatrix.mapPoints(pointBuffer);
            // A down that misses both icons and the text clears selected. The listener is told
            // only when the view becomes selected.
            selected = touchedBorder || containsPoint(pointBuffer[0], pointBuffer[1]);
            if (selected && selectionListener != null) {
                selectionListener.onDecorateViewChanged(this);
            }
            invalidate();
            lastX = event.getX();
            lastY = event.getY();
            // A touch that misses the text goes on to the views beneath.
            if (!gestureDetector.onTouchEvent(event)) {
                return false;
            }
        } else {
            gestureDetector.onTouchEvent(event);
        }
        // Every event after a down that the gesture detector consumed goes to the scale and
        // rotation detectors. A down returned above never reaches them.
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            rotation = 0F;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // Picks the finger that stays on the screen: if index 0 lifts, the drag continues from
            // index 1, otherwise from index 0.
            int index = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(index);
            lastY = event.getY(index);
        } else if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && selected) {
            // Moves by the change since the last event, in screen pixels, and only with one finger
            // down while selected.
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            invalidate();
        } else if (action == MotionEvent.ACTION_UP && touchUpListener != null) {
            // touchUpListener comes from DecorateView. It receives the data with its placement as
            // it stands when the finger lifts.
            touchUpListener.onTouchUp(getData());
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The text is drawn under the matrix, then the canvas is restored so the icons are drawn
        // in screen space and keep their size whatever the scale.
        canvas.concat(matrix);
        TextStickerResources.drawText(canvas, textData, getWidth());
        canvas.restore();
        if (selected) {
            float[] icons = iconPoints();
            drawIcon(canvas, removeIcon, icons[0], icons[1]);
            drawIcon(canvas, editIcon, icons[2], icons[3]);
            drawIcon(canvas, textIcon, icons[4], icons[5]);
        }
    }

    public static void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon != null) {
            // Offsets by half the bitmap's size so the icon is centred on the mapped corner.
            canvas.drawBitmap(icon, x - icon.getWidth() / 2F, y - icon.getHeight() / 2F, null);
        }
    }
}
