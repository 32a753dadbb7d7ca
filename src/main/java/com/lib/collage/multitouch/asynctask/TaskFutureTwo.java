/*
 * FutureTask that reports its Callable's outcome to AsyncTaskTwo's shared static handler when it
 * finishes. done() reads the outcome with get(). A normal result is posted, and so is an
 * interrupted wait, which carries a null result. A cancellation is posted without values. A
 * failure inside the callable is rethrown unchecked with its original cause.
 */
package com.lib.collage.multitouch.asynctask;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * TaskFuture's counterpart for AsyncTaskTwo: posts the result (what=1) or the cancellation
 * (what=3) to AsyncTaskTwo's handler.
 */
class TaskFutureTwo extends FutureTask {
	final AsyncTaskTwo owner;

	TaskFutureTwo(AsyncTaskTwo task, Callable callable) {
		super(callable);
		owner = task;
	}

	@Override
	protected void done() {
		Object result = null;

		try {
			result = get();
		} catch (InterruptedException interruptedException) {
			Log.w("MyAsyncTask2", interruptedException);
		} catch (ExecutionException executionException) {
			throw new RuntimeException(
					"An error occured while executing doInBackground()",
					executionException.getCause());
		} catch (CancellationException cancellationException) {
			AsyncTaskTwo.handler.obtainMessage(3,
					new AsyncTaskTwoMessage(owner, (Object[]) null)).sendToTarget();
			return;
		}

		AsyncTaskTwo.handler.obtainMessage(1,
				new AsyncTaskTwoMessage(owner, result)).sendToTarget();
	}
}
