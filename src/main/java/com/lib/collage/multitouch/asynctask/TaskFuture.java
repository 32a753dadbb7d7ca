/*
 * Wraps a task's worker and turns its completion into a handler message for the owning task.
 * Cancellation posts code 3, a normal or interrupted finish posts code 1 with the result, and a
 * doInBackground exception is rethrown instead.
 */
package com.lib.collage.multitouch.asynctask;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {
	final AsyncTask owner;

	TaskFuture(AsyncTask task, Callable callable) {
		super(callable);
		owner = task;
	}

	/**
	 * Runs once when the future completes, either normally or by cancel. get() therefore returns
	 * without waiting.
	 */
	@Override
	protected void done() {
		Object result = null;

		try {
			result = get();
		} catch (InterruptedException interruptedException) {
			Log.w("MyAsyncTask", interruptedException);
		} catch (ExecutionException executionException) {
			// No message is posted on this path, so neither finish nor onCancelled runs.
			throw new RuntimeException(
					"An error occured while executing doInBackground()",
					executionException.getCause());
		} catch (CancellationException cancellationException) {
			// Code 3 makes the handler call onCancelled; return skips the result message.
			AsyncTask.handler.obtainMessage(3,
					new AsyncTaskMessage(owner, null)).sendToTarget();
			return;
		} catch (Throwable throwable) {
			new RuntimeException(
					"An error occured while executing doInBackground()",
					throwable);
		}

		// The result becomes data[0]. After an interruption it stays null and still reaches
		// finish.
		AsyncTask.handler.obtainMessage(1,
				new AsyncTaskMessage(owner, result)).sendToTarget();
	}
}
