/*
 * Checks that touching a LineColorPicker reports the colour under the finger through its change
 * listener, but only when that colour differs from the one already selected.
 */
package com.lib.collage.multitouch.colorpicker;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LineColorPickerTest {

	@Test
	public void reportsTheColourUnderTheTouch() {
		// The picker is built with a null attribute set, so it runs on its defaults until
		// setColors and setSelectedColor are called.
		LineColorPicker picker = new LineColorPicker(RuntimeEnvironment.getApplication(), null);
		picker.setColors(new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW});
		picker.setSelectedColor(Color.RED);
		List<Integer> picked = new ArrayList<>();
		picker.setOnColorChangedListener(picked::add);
		// Laying out the picker 200 by 20 gives its colours a width. With four colours, x = 120
		// lands on the third (blue) and x = 199 on the last (yellow), as the assertion expects.
		picker.layout(0, 0, 200, 20);

		touch(picker, MotionEvent.ACTION_DOWN, 10);
		touch(picker, MotionEvent.ACTION_DOWN, 120);
		touch(picker, MotionEvent.ACTION_MOVE, 199);

		// The already selected red is not reported again; blue and yellow are.
		assertEquals(List.of(Color.BLUE, Color.YELLOW), picked);
	}

	/**
	 * Down and event time are both the current uptime, and y = 10 is the middle of the
	 * 20-pixel-high strip.
	 */
	private static void touch(LineColorPicker picker, int action, float x) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 10, 0);
		picker.dispatchTouchEvent(event);
		// The event is returned to MotionEvent's pool only after the picker has handled it.
		event.recycle();
	}
}
