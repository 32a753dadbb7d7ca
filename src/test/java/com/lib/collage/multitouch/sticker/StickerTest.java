/*
 * Tests the sticker gallery and the StickerView decorations it places. StickerResources is given a
 * root with a decoration container and a gallery container. Stickers picked in the gallery are
 * counted per item and placed in order when Done is pressed. StickerView itself is driven with
 * hand-built multi-pointer MotionEvents to check dragging, pinch scaling, selection, removal
 * behind a confirm dialog, and rotation that snaps near right angles. Tests read package-visible
 * fields such as matrix, selected, rotation and snapped directly.
 */
package com.lib.collage.multitouch.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.text.DecorateTouchUpListener;
import com.lib.collage.multitouch.text.ImageDatas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Native graphics mode gives the sticker bitmaps and matrices real behaviour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    FragmentActivity activity;
    FrameLayout decorations;
    StickerResources resources;
    StickerGalleryFragment gallery;

    /** A screen with a decoration container and the gallery's container, as the collage screen has. */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        decorations = new FrameLayout(activity);
        FrameLayout galleryFrame = new FrameLayout(activity);
        // The gallery's frame needs an id for openGallery to place the fragment into.
        galleryFrame.setId(R.id.sticker_panel + 1);
        root.addView(decorations);
        root.addView(galleryFrame);
        activity.setContentView(root);
        resources = new StickerResources();
        resources.initialize(root, decorations);
        resources.openGallery(galleryFrame.getId());
        // Idling runs the fragment transaction, so resources.gallery is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        gallery = resources.gallery;
    }

    void done() {
        gallery.getView().findViewById(R.id.sticker_ib_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on a row of the category list. */
    void tapCategory(int position) {
        View row = gallery.navigationList.getChildAt(position);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, row.getLeft() + 10, (row.getTop() + row.getBottom()) / 2, 0);
            gallery.navigationList.dispatchTouchEvent(event);
            event.recycle();
        }
        // Advancing the clock by one second lets any delayed click handling of the list run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void theTitleRowOfTheCategoriesOpensNoneAndTheGalleryGoesOn() {
        // Row 0 is the title row and must open nothing. Row 3 opens group 2, so the first grid
        // item is stickerFaceGroups[2][0].
        tapCategory(2);
        tapCategory(0);
        tapCategory(3);
        gallery.gridView.performItemClick(null, 0, 0);
        done();
        assertEquals(StickerUtils.stickerFaceGroups[2][0], ((StickerView) decorations.getChildAt(0)).getStickerData().resId);
    }

    @Test
    public void twoStickersChosenInACategoryAndDoneArePlacedAndNothingElse() {
        // performItemClick at position 2 opens group 1, one below the row index, as with the
        // touched rows.
        gallery.navigationList.performItemClick(null, 2, 0);
        gallery.gridView.performItemClick(null, 0, 0);
        gallery.gridView.performItemClick(null, 3, 0);
        // Each grid click raises that item's count. Items 0 and 3 are counted once each.
        assertEquals(2, gallery.stickerGroups[1][3].count + gallery.stickerGroups[1][0].count);
        done();

        assertEquals(2, decorations.getChildCount());
        // Stickers are placed in the order they were chosen, item 0 and then item 3.
        assertEquals(StickerUtils.stickerFaceGroups[1][0], ((StickerView) decorations.getChildAt(0)).getStickerData().resId);
        assertEquals(StickerUtils.stickerFaceGroups[1][3], ((StickerView) decorations.getChildAt(1)).getStickerData().resId);
        // Done clears the counts and the selection and hides the gallery, without a toast.
        assertEquals(0, gallery.stickerGroups[1][3].count);
        assertTrue(gallery.selectedStickers.isEmpty());
        assertTrue(gallery.isHidden());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doneWithNothingChosenIsRefusedAndPlacesNothing() {
        // Pressing Done with nothing chosen must show the toast and leave the gallery open.
        done();

        assertEquals("Please Select Sticker!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, decorations.getChildCount());
        assertFalse(gallery.isHidden());
    }

    /** A 400 x 400 sticker at the container's top-left corner. */
    StickerView place() {
        StickerView view = new StickerView(activity, new StickerItem(R.drawable.stick_face_1),
                Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
        decorations.addView(view);
        return view;
    }

    /**
     * Builds one event from x, y pairs, with pointer ids 0, 1 and so on, at time 0 and with x and
     * y precision 1.
     */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void oneFingerMovesTheStickerAndAPinchShrinksItNoMoreThanMinScaleAStep() {
        StickerView view = place();
        final ImageDatas[] reported = new ImageDatas[1];
        view.setOnDecorateViewTouchUp(new DecorateTouchUpListener() {
            @Override
            public void onTouchUp(ImageDatas datas) {
                reported[0] = datas;
            }
        });
        // A down inside the sticker must be consumed.
        assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100)));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 140));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 130, 140));

        assertNotNull(reported[0]);
        float[] values = new float[9];
        ((StickerItem) reported[0]).getMatrix().getValues(values);
        // Values 2 and 5 of the matrix are its x and y translation. The drag from (100, 100) to
        // (130, 140) moves it by (30, 40).
        assertEquals(30F, values[2], 0.001F);
        assertEquals(40F, values[5], 0.001F);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 40, 50));
        // The second finger goes down at pointer index 1, 400 px away on each axis: a span of
        // about 565.7.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 50, 440, 450));
        // The span drops to about 509.1, then to about 282.8, half the start. After that the scale
        // must equal StickerView.MIN_SCALE.
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 70, 420, 430));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 150, 340, 350));
        assertEquals(StickerView.MIN_SCALE, view.getScale(), 0.001F);
    }

    @Test
    public void aTapInsideSelectsTheStickerAndATapOutsideDoesNot() {
        StickerView view = place();
        // With the 400-pixel sticker moved to (100, 100), it covers 100 to 500 on both axes, so
        // (50, 50) is outside it and (150, 150) is inside.
        view.matrix.setTranslate(100, 100);
        assertFalse(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 50, 50)));
        assertFalse(view.selected);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 150, 150));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 150, 150));
        assertTrue(view.selected);
    }

    @Test
    public void onlyTheConfirmationsPositiveButtonRemovesASelectedSticker() {
        StickerView view = place();
        view.matrix.setTranslate(100, 100);
        view.setDecorateViewSelected(true);

        // On a selected sticker, a down 5 px right of and 5 px above its top-left corner opens the
        // removal confirmation.
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 105, 95));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button keeps the sticker in the container. Only the positive button
        // detaches it.
        assertSame(decorations, view.getParent());

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 105, 95));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(view.getParent());
    }

    @Test
    public void rotationSnapsNearEachRightAngleToIt() {
        StickerView view = place();
        StickerRotationListener listener = new StickerRotationListener(view);
        for (float target : new float[]{0F, 90F, -90F, 180F, -180F}) {
            // side is 1 for 0 and for positive targets and -1 otherwise, so for a target of 0 the
            // start is -3 and the turn +0.5.
            float side = target > 0 ? 1F : -1F;
            // The sticker rests 3 degrees short of the target, and the gesture turns it half a
            // degree further, which is within the 4 degrees that snap.
            view.matrix.setRotate(-(target - 3F * side));
            // The view's rotation field is reset so each target starts from the matrix alone.
            view.rotation = 0F;
            // Only getRotation is overridden, to return the half-degree turn.
            listener.onRotation(new RotationGestureDetector(null) {
                @Override
                public float getRotation() {
                    return 0.5F * side;
                }
            });
            float angle = view.getMatrixRotation(view.matrix);
            // IEEEremainder folds the angle into one turn, so 180 and -180 both match. For a
            // target of 90, the matrix starts at setRotate(-87) and must end on 90 with snapped
            // set.
            assertEquals("snap to " + target, 0.0, Math.IEEEremainder(angle - target, 360.0), 0.01);
            assertTrue(view.snapped);
        }
    }
}
