/*
 * Robolectric tests for text stickers. The screen built in setUp hands TextStickerResources a
 * decoration container and an editor frame, and open and ok drive the TextEditFragment through
 * openEditor and its OK button. The tests then check the TextStickerView that OK adds to or
 * updates in the decoration container. Other tests exercise a TextStickerView directly: rotation
 * snapping through StickerRotationListener, dragging by touch, a TextData round trip through a
 * Parcel, and TextStickerResources.drawText onto a bitmap. Wherever a step may post work to the
 * main thread, the main looper is idled before anything is read back.
 */
package com.lib.collage.multitouch.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.sticker.RotationGestureDetector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics make Canvas really rasterize into bitmaps, so getPixel in
 * drawTextDrawsTheTextOnItsBackground sees the drawn pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextStickerTest {
    FragmentActivity activity;
    FrameLayout decorations;
    /**
     * Rebuilt for every test in setUp; open and ok read its editor field, so a test sees only the
     * editor it opened itself.
     */
    TextStickerResources resources;

    /** A screen with a decoration container and an editor container, as the collage screen has. */
    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views and fragments can
        // be attached to it at once.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        decorations = new FrameLayout(activity);
        FrameLayout editorFrame = new FrameLayout(activity);
        editorFrame.setId(R.id.relative_text + 1);
        root.addView(decorations);
        root.addView(editorFrame);
        // The content view is set before initialize below, so the editor frame with its ID is
        // already attached to the activity when initialize receives it.
        activity.setContentView(root);
        resources = new TextStickerResources();
        resources.initialize(root, decorations, editorFrame.getId());
    }

    /**
     * Idles the main looper so that whatever openEditor queued has run before resources.editor is
     * read and cast.
     */
    TextEditFragment open(TextData data) {
        resources.openEditor(data);
        shadowOf(Looper.getMainLooper()).idle();
        return (TextEditFragment) resources.editor;
    }

    /**
     * Idling after the click lets the toast, the added or updated view and the hiding of the
     * editor all happen before the test checks them.
     */
    void ok(TextEditFragment editor) {
        editor.okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okWithoutTextIsRefusedAndAddsNothing() {
        TextEditFragment editor = open(null);
        ok(editor);
        editor.editText.setText("preview text");
        ok(editor);

        assertEquals(activity.getString(R.string.str_file_4), ShadowToast.getTextOfLatestToast());
        // One toast per refused OK: both clicks were refused, the second despite the text set just
        // before it.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, decorations.getChildCount());
        // A refused OK leaves the editor showing for another try.
        assertTrue(editor.isVisible());
    }

    @Test
    public void okAddsATextViewAndOkOnItAgainUpdatesIt() {
        TextEditFragment editor = open(null);
        editor.editText.setText("Hello");
        // performItemClick selects the item at that position as a tap would; the asserts below
        // read positions 1, 5 and 20 back from the same grids.
        editor.fontGrid.performItemClick(null, 1, 0);
        editor.textColorGrid.performItemClick(null, 5, 0);
        editor.bgColorGrid.performItemClick(null, 20, 0);
        ok(editor);

        assertEquals(1, decorations.getChildCount());
        TextStickerView view = (TextStickerView) decorations.getChildAt(0);
        TextData data = view.getTextData();
        assertEquals("Hello", data.message);
        assertEquals(FontNames.FONT_NAMES[1], data.getFontName());
        assertNotNull(data.textPaint.getTypeface());
        // The grids' items are the colour values themselves, boxed, so the item at position 5 must
        // equal the paint colour.
        assertEquals(editor.textColorGrid.getItemAtPosition(5), data.textPaint.getColor());
        assertEquals(editor.bgColorGrid.getItemAtPosition(20), data.getBackgroundColor());
        // An accepted OK hides the editor rather than removing it.
        assertTrue(editor.isHidden());

        // Moves the sticker first so the update below can be shown to keep its position.
        view.matrix.postTranslate(30, 40);
        view.showEditor();
        shadowOf(Looper.getMainLooper()).idle();
        TextEditFragment again = (TextEditFragment) resources.editor;
        // Reopening from the view creates a new editor fragment, filled with the view's current
        // text.
        assertNotEquals(editor, again);
        assertEquals("Hello", again.editText.getText().toString());
        again.editText.setText("Bye");
        ok(again);

        assertEquals(1, decorations.getChildCount());
        // The same view is updated in place: no second view is added.
        assertSame(view, decorations.getChildAt(0));
        assertEquals("Bye", view.getTextData().message);
        assertEquals(FontNames.FONT_NAMES[1], view.getTextData().getFontName());
        float[] values = new float[9];
        view.matrix.getValues(values);
        // Indices 2 and 5 of the 3x3 matrix hold the X and Y translation; they still read 30 and
        // 40 after the update.
        assertEquals(30F, values[2], 0.001F);
        assertEquals(40F, values[5], 0.001F);
    }

    @Test
    public void rotationSnapsNearEachRightAngleToIt() {
        // The argument is the text size, as textDataSurvivesAParcel shows with 30.
        TextData data = new TextData(40F);
        data.message = "Snap";
        TextStickerView view = new TextStickerView(activity, data, null, null, null, null, null);
        StickerRotationListener listener = new StickerRotationListener(view);
        for (float target : new float[]{0F, 90F, -90F, 180F, -180F}) {
            // Zero counts as negative here, so for target 0 the matrix is set to -3 degrees and
            // the gesture turns by -0.5.
            float side = target > 0 ? 1F : -1F;
            // The decoration rests 3 degrees short of the target, and the gesture turns it half a
            // degree further, which is within the 4 degrees that snap.
            view.matrix.setRotate(-(target - 3F * side));
            // Reset on each pass so the previous target's state cannot carry into this one.
            view.rotation = 0F;
            listener.onRotation(gesture(0.5F * side));
            float angle = view.getAngle(view.matrix);
            // IEEEremainder folds whole turns, so 180 and -180 both pass whichever sign getAngle
            // reports: -180 against 180 leaves a remainder of 0.
            assertEquals("snap to " + target, 0.0, Math.IEEEremainder(angle - target, 360.0), 0.01);
            assertTrue(view.rotationSnapped);
        }
    }

    @Test
    public void aTouchOnTheTextDragsItAndReportsTheTouchUpAndAMissPassesOn() {
        TextData data = new TextData(40F);
        data.message = "Drag";
        data.xPos = 10F;
        data.yPos = 10F;
        TextStickerView view = new TextStickerView(activity, data, null, null, null, null, null);
        final ImageDatas[] reported = new ImageDatas[1];
        view.setOnDecorateViewTouchUp(new DecorateTouchUpListener() {
            @Override
            public void onTouchUp(ImageDatas datas) {
                reported[0] = datas;
            }
        });

        // A touch at (500, 500), far from the text at (10, 10), is not consumed, so it passes to
        // whatever lies beneath.
        assertFalse(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500F, 500F, 0)));
        // (20, 30) lies on the text near its origin, so the view takes the gesture.
        assertTrue(view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20F, 30F, 0)));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 70F, 50F, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 70F, 50F, 0));

        // The touch up reports the sticker's own TextData instance.
        assertSame(data, reported[0]);
        float[] values = new float[9];
        data.getMatrix().getValues(values);
        // The translation is exactly the drag, 70 - 20 by 50 - 30; the xPos and yPos offset of 10
        // is not folded into the matrix.
        assertEquals(50F, values[2], 0.001F);
        assertEquals(20F, values[5], 0.001F);
    }

    /**
     * Fakes a detector whose getRotation always returns the given angle, so onRotation can be
     * driven without touch events.
     */
    static RotationGestureDetector gesture(final float rotation) {
        return new RotationGestureDetector(null) {
            @Override
            public float getRotation() {
                return rotation;
            }
        };
    }

    @Test
    public void textDataSurvivesAParcel() {
        TextData data = new TextData(30F);
        data.message = "two\nlines";
        data.setFont(FontNames.FONT_NAMES[0], activity);
        data.setTextColor(Color.RED);
        // Alpha is set after the colour, so the colour expected back below is red with alpha 100.
        data.textPaint.setAlpha(100);
        // RIGHT is expected back as 2 from MyPaint.alignmentOf.
        data.textPaint.setTextAlign(Paint.Align.RIGHT);
        data.setBackgroundColor(Color.BLUE);
        data.setBackgroundAlpha(50);
        data.xPos = 12F;
        data.yPos = 34F;
        data.getMatrix().setRotate(45F);
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // Rewinds the parcel; without this, reading would start at the end of what was written.
        parcel.setDataPosition(0);

        TextData copy = (TextData) TextData.CREATOR.createFromParcel(parcel);

        assertEquals(data.message, copy.message);
        // The tag is never set here, so this checks that its default value survives the round
        // trip.
        assertEquals(data.tag, copy.tag);
        assertEquals(data.getFontName(), copy.getFontName());
        assertEquals(Color.argb(100, 255, 0, 0), copy.textPaint.getColor());
        assertEquals(30F, copy.textPaint.getTextSize(), 0F);
        assertEquals(2, MyPaint.alignmentOf(copy.textPaint));
        assertEquals(data.getBackgroundColor(), copy.getBackgroundColor());
        assertEquals(50, copy.getBackgroundAlpha());
        assertEquals(12F, copy.xPos, 0F);
        assertEquals(34F, copy.yPos, 0F);
        // Matrix equality compares the nine values, so the 45 degree rotation must come back
        // exactly.
        assertEquals(data.getMatrix(), copy.getMatrix());
    }

    @Test
    public void drawTextDrawsTheTextOnItsBackground() {
        TextData data = new TextData(40F);
        data.message = "WWW";
        data.setTextColor(Color.BLACK);
        data.setBackgroundColor(Color.YELLOW);
        data.xPos = 10F;
        data.yPos = 20F;
        // A new ARGB_8888 bitmap starts fully transparent, which the first pixel check below
        // relies on.
        Bitmap bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);

        TextStickerResources.drawText(new Canvas(bitmap), data, bitmap.getWidth());

        // (5, 5) lies above and left of the origin at (10, 20), so nothing is drawn outside the
        // text's box.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 5));
        // Just inside the origin the background is already yellow, so the background starts at
        // xPos and yPos.
        assertEquals(Color.YELLOW, bitmap.getPixel(11, 21));
        int dark = 0;
        for (int x = 10; x < 200; x++) {
            for (int y = 20; y < 120; y++) {
                // Only fully opaque black counts, so anti-aliased glyph edges are left out of the
                // total.
                if (bitmap.getPixel(x, y) == Color.BLACK) {
                    dark++;
                }
            }
        }
        // More than 50 black pixels shows that the glyphs themselves were drawn, not just the
        // yellow background.
        assertTrue(dark > 50);
    }
}
