/*
 * Tests the AsyncTaskTwo and AsyncTask base classes through minimal subclasses. execute runs
 * doInBackground on another thread, and onPostExecute is posted to the main looper. Each test
 * therefore sleeps and idles the looper up to 500 times at 10 ms, about five seconds, until the
 * result arrives. The subclasses count calls to onProgressUpdate and onCancelled to show that a
 * normal run makes neither.
 */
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
		/**
		 * Volatile because the worker thread writes it and the test thread reads it.
		 */
		volatile Thread workThread;
		Integer result;
		Thread postThread;
		int otherCalls;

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

		@Override
		protected void onProgressUpdate(Void... values) {
			otherCalls++;
		}

		@Override
		protected void onCancelled() {
			otherCalls++;
		}
	}

	/**
	 * Uses the raw, untyped AsyncTask, so its values arrive as Object and are cast.
	 */
	static class Tripler extends AsyncTask {
		Object result;
		int otherCalls;

		@Override
		protected Object doInBackground(Object... values) {
			return (Integer) values[0] * 3;
		}

		@Override
		protected void onPostExecute(Object value) {
			result = value;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			otherCalls++;
		}

		@Override
		protected void onCancelled() {
			otherCalls++;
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
		// Proves doInBackground ran on a thread other than the main looper's.
		assertNotSame(task.postThread, task.workThread);
		// A task that has run rejects a second execute.
		assertThrows(IllegalStateException.class, () -> task.execute(1));
		assertEquals(0, task.otherCalls);
	}

	@Test
	public void aFinishedTaskHearsOfNoProgressNorCancelling() throws InterruptedException {
		Tripler task = new Tripler();
		task.execute(5);
		for (int i = 0; i < 500 && task.result == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertEquals(15, task.result);
		assertEquals(0, task.otherCalls);
	}
}
