/*
 * Runs FilterActivitys1 on a photo handed over through the static GridActivity.filterBitmap. The
 * test checks four things: the strength bar only matters once a filter is chosen; the compare
 * button shows the original thumbnail only while pressed; choosing a filter sets the bar's
 * visibility and resets it to 50; and saving without any filter returns RESULT_OK with the very
 * same photo.
 */
package com.lib.collage.multitouch.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.lib.collage.multitouch.collageact.GridActivity;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterScreenTest {

    /**
     * Sends a single touch action at (1, 1), with down and event time both at the current uptime.
     */
    void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    @Test
    public void theBarWaitsForAFilterCompareShowsTheOriginalAndSaveWithNoneHandsThePhotoBack() {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The activity reads the photo from this static field, so it must be set before the
        // activity is built.
        GridActivity.filterBitmap = photo;
        FilterActivitys1 screen = Robolectric.buildActivity(FilterActivitys1.class).setup().get();
        SeekBar bar = (SeekBar) screen.findViewById(R.id.seekbar_effect);
        View original = screen.findViewById(R.id.img_thumb_effect);

        // The bar is moved before any filter is chosen. The rest of the test must still behave as
        // if nothing had been applied.
        bar.setProgress(80);
        press(screen.findViewById(R.id.ib_compare_effect), MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, original.getVisibility());
        press(screen.findViewById(R.id.ib_compare_effect), MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, original.getVisibility());

        screen.findViewById(R.id.btn_effect_4).performClick();
        assertEquals(GPUImageGrayscaleFilter.class, screen.currentFilter.getClass());
        // Grayscale has no strength, so the bar is GONE, not just invisible.
        assertEquals(View.GONE, bar.getVisibility());
        screen.findViewById(R.id.btn_effect_1).performClick();
        assertEquals(GPUImageSepiaToneFilter.class, screen.currentFilter.getClass());
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Picking sepia shows the bar again and resets it to 50, whatever it showed before.
        assertEquals(50, bar.getProgress());

        // A second, fresh screen where no filter is ever chosen. Saving must leave the static
        // field holding the original photo object.
        FilterActivitys1 untouched = Robolectric.buildActivity(FilterActivitys1.class).setup().get();
        untouched.findViewById(R.id.ib_save_effect).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(untouched).getResultCode());
        assertSame(photo, GridActivity.filterBitmap);
    }
}
