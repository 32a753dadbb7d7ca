package com.lib.collage.multitouch.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskTwoTest {

	static class Doubler extends AsyncTaskTwo<Integer, Void, Integer> {
		volatile Thread workThread;
		Integer result;
		Thread postThread;

		@Override
		protected Integer doInBackground(Integer... values) {
			workThread = Thread.currentThread();
			return values[0] * 2;
		}

		@Override
		protected void onPostExecute(Integer value) {
			result = value;
			postThread = Thread.currentThread();
		}
	}

	@Test
	public void deliversTheResultOnTheMainLooperAndRunsOnce() throws InterruptedException {
		Doubler task = new Doubler();
		task.execute(21);
		for (int i = 0; i < 500 && task.result == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(Integer.valueOf(42), task.result);
		assertSame(Looper.getMainLooper().getThread(), task.postThread);
		assertNotSame(task.postThread, task.workThread);
		assertThrows(IllegalStateException.class, () -> task.execute(1));
	}
}
