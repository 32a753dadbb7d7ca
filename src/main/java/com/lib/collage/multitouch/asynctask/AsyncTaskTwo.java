/*
 * Generic version of AsyncTask with its own pool, thread names and handler. The call order is the
 * same: execute, onPreExecute, then background work. Unlike AsyncTask, finish checks the future
 * and runs onCancelled instead of onPostExecute when the task was cancelled.
 */
package com.lib.collage.multitouch.asynctask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncTaskTwo<Params, Progress, Result> {

	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(
			10);
	private static final ThreadFactory threadFactory = new TaskThreadFactoryTwo();
	/**
	 * Same sizing as AsyncTask's pool. With ten busy threads and ten queued tasks, a further
	 * execute is rejected.
	 */
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
			1, 10, 10, TimeUnit.SECONDS, workQueue, threadFactory);

	/**
	 * Built at class load, so it is bound to that thread's looper.
	 */
	static final TaskHandlerTwo handler = new TaskHandlerTwo();

	private volatile StatusTwo status = StatusTwo.PENDING;

	protected void onPreExecute() {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected void onCancelled() {
	}

	/**
	 * Reads the future's state, so this is true after a successful cancel, even while
	 * doInBackground still runs.
	 */
	public final boolean isCancelled() {
		return future.isCancelled();
	}

	/**
	 * Must come before future, which is built from this worker.
	 */
	private final TaskWorkerTwo worker = new TaskWorkerCallTwo(this);
	private final FutureTask future = new TaskFutureTwo(this,
			worker);

	public final AsyncTaskTwo<Params, Progress, Result> execute(Params... params) {
		if (status != StatusTwo.PENDING) {
			// Case 1 is RUNNING and case 2 is FINISHED, per StatusMapTwo.
			switch (StatusMapTwo.ordinals[status.ordinal()]) {
			case 1:
				throw new IllegalStateException(
						"Cannot execute task:" + " the task is already running.");

			case 2:
				throw new IllegalStateException(
						"Cannot execute task:"
								+ " the task has already been executed "
								+ "(a task can be executed only once)");
			}
		}

		status = StatusTwo.RUNNING;

		onPreExecute();

		worker.arguments = params;
		executor.execute(future);

		return this;
	}

	void finish(Result result) {
		// Only one of onCancelled or onPostExecute runs, and status becomes FINISHED either way.
		if (isCancelled()) {
			onCancelled();
		} else {
			onPostExecute(result);
		}
		status = StatusTwo.FINISHED;
	}
}
