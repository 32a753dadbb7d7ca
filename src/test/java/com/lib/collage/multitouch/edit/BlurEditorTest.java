/*
 * Drives BlurFragment inside a bare FragmentActivity, as the collage screen would for one cell.
 * The photo is 200 by 100 and starts with a fresh BlurParameter. A listener records every bitmap
 * and parameter set that applyBlur hands on, and counts resetBlur calls. Each test picks an effect
 * by clicking the effect row whose child index equals that BlurFragment constant, adjusts it, and
 * presses OK. It then checks what the listener received.
 */
package com.lib.collage.multitouch.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.cartoon.CartoonContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlurEditorTest {
    /**
     * Its width and height are what the handed-on bitmaps are compared against.
     */
    final Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
    final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    final List<BlurParameter> parameters = new ArrayList<BlurParameter>();
    int resets;
    BlurFragment editor;

    /** The editor as the collage screen shows it, for a cell with fresh parameters. */
    @Before
    public void open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        editor = new BlurFragment();
        editor.setBitmap(photo, new BlurParameter());
        editor.setListener(new BlurListener() {
            public void applyBlur(Bitmap bitmap, BlurParameter params) {
                bitmaps.add(bitmap);
                // Stores a new BlurParameter built from params, not the editor's own instance.
                parameters.add(new BlurParameter(params));
            }

            public void resetBlur() {
                resets++;
            }
        });
        // commitNow makes the fragment's view exist at once, so the findViewById calls below work
        // without idling.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        RecyclerView list = (RecyclerView) editor.getView().findViewById(R.id.recycler_blur_effect);
        // A RecyclerView creates no child rows until it is measured and laid out. Without this,
        // pick would find no child to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 144);
    }

    /**
     * The looper is idled after the click so any work the click posted has run before the next
     * assertion.
     */
    void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * This only works while the row order in the list matches the values of BLUR, TILT_SHIFT and
     * NONE.
     */
    void pick(int effect) {
        tap(((ViewGroup) editor.getView().findViewById(R.id.recycler_blur_effect)).getChildAt(effect));
    }

    @Test
    public void blurHandsOnAPhotoSizedBitmapWithTheChosenRadius() {
        pick(BlurFragment.BLUR);
        ((BlurSeekBar) editor.getView().findViewById(R.id.seekbar_blur)).setProgress(80);
        tap(editor.getView().findViewById(R.id.btn_blur_ok));

        assertEquals(200, bitmaps.get(0).getWidth());
        assertEquals(100, bitmaps.get(0).getHeight());
        assertEquals(BlurFragment.BLUR, parameters.get(0).mode);
        assertEquals(80, parameters.get(0).getRadius());
        assertEquals(0, resets);
    }

    @Test
    public void tiltShiftHandsOnItsModeAndTheCentreDraggedUnderTheFinger() {
        pick(BlurFragment.TILT_SHIFT);
        // Tilt-shift opens a cartoon fragment as a child of the editor in frame_blur_cartoon.
        Fragment cartoon = editor.getChildFragmentManager().findFragmentById(R.id.frame_blur_cartoon);
        tap(cartoon.getView().findViewById(R.id.btn_radial_cartton));
        View mask = ((ViewGroup) cartoon.getView().findViewById(R.id.frame_cartton)).getChildAt(0);
        // The photo is shown scaled to the screen's width; the band starts at its centre.
        float scale = mask.getWidth() / 200f;
        // A scale of 1.6 means the mask is 320 pixels wide for the 200-pixel photo.
        assertEquals(1.6f, scale, .01f);
        // The finger goes down at the photo centre (100, 50), which is (160, 80) on screen. It
        // moves by (15, 10) and then (30, 20) before lifting.
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100 * scale, 50 * scale, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 * scale + 15, 50 * scale + 10, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 100 * scale + 30, 50 * scale + 20, 0));
        mask.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 100 * scale + 30, 50 * scale + 20, 0));
        tap(cartoon.getView().findViewById(R.id.ib_ok_cartton));
        // The cartoon OK button must remove the child fragment before the editor's own OK is
        // pressed.
        assertNull(editor.getChildFragmentManager().findFragmentById(R.id.frame_blur_cartoon));
        tap(editor.getView().findViewById(R.id.btn_blur_ok));

        BlurParameter params = parameters.get(0);
        assertEquals(200, bitmaps.get(0).getWidth());
        assertEquals(BlurFragment.TILT_SHIFT, params.mode);
        assertSame(CartoonContext.TiltMode.RADIAL, params.getCartoon().mode);
        // The centre is stored in photo coordinates. A 30 by 20 screen drag is 18.75 by 12.5 photo
        // pixels, so (118.75, 62.5) times 1.6 must come back to the finger's end point within a
        // pixel.
        assertEquals(100 * scale + 30, params.centerX * scale, 1);
        assertEquals(50 * scale + 20, params.centerY * scale, 1);
    }

    @Test
    public void noneResetsTheParametersAndCallsResetBlur() {
        pick(BlurFragment.BLUR);
        ((BlurSeekBar) editor.getView().findViewById(R.id.seekbar_blur)).setProgress(80);
        // Choosing NONE after BLUR calls resetBlur once and hides the seek bar.
        pick(BlurFragment.NONE);
        assertEquals(1, resets);
        assertEquals(View.INVISIBLE, editor.getView().findViewById(R.id.seekbar_blur).getVisibility());

        tap(editor.getView().findViewById(R.id.btn_blur_ok));
        // With NONE, the untouched photo object itself is handed on, and the radius is back at 50
        // rather than the 80 set before.
        assertSame(photo, bitmaps.get(0));
        assertEquals(BlurFragment.NONE, parameters.get(0).mode);
        assertEquals(50, parameters.get(0).getRadius());
    }
}
