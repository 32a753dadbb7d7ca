/*
 * Runs doInBackground on a shared pool thread and reports back through a static handler. execute
 * calls onPreExecute on the caller's thread, stores the params in the worker and submits the
 * future. The future's done() posts the result, and the handler calls finish, which runs
 * onPostExecute and sets FINISHED. Status never returns to PENDING, so each instance executes
 * once.
 */
package com.lib.collage.multitouch.asynctask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class AsyncTask {

	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(
			10);
	private static final ThreadFactory threadFactory = new TaskThreadFactory();
	/**
	 * One core thread, up to ten threads and ten queued tasks. Extra threads start only once the
	 * queue is full, so if no task finishes, the 21st submission is rejected.
	 */
	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
			1, 10, 10, TimeUnit.SECONDS, workQueue, threadFactory);

	/**
	 * Built when the class loads, so callbacks run on that thread's looper.
	 */
	static final TaskHandler handler = new TaskHandler();

	private volatile Status status = Status.PENDING;

	public final Status getStatus() {
		return status;
	}

	protected void onPreExecute() {
	}

	protected abstract Object doInBackground(Object... params);

	protected void onPostExecute(Object result) {
	}

	protected void onProgressUpdate(Object... values) {
	}

	protected void onCancelled() {
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		return future.cancel(mayInterruptIfRunning);
	}

	/**
	 * Declared before future because field initializers run in order, and future needs worker.
	 */
	private final TaskWorker worker = new TaskWorkerCall(this);
	private final FutureTask future = new TaskFuture(this, worker);

	public final AsyncTask execute(Object... params) {
		if (status != Status.PENDING) {
			// RUNNING maps to case 1 and FINISHED to case 2 through StatusMap.
			switch (StatusMap.ordinals[status.ordinal()]) {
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

		status = Status.RUNNING;

		onPreExecute();

		// Set before submission; handing the future to the executor makes the params visible to
		// the pool thread.
		worker.arguments = params;
		executor.execute(future);

		return this;
	}

	void finish(Object result) {
		onPostExecute(result);
		status = Status.FINISHED;
	}
}
