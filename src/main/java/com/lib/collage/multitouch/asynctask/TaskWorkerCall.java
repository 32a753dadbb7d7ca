/*
 * Lowers the pool thread to background priority, then runs the owning task's doInBackground with
 * the stored params.
 */
package com.lib.collage.multitouch.asynctask;

import android.os.Process;

class TaskWorkerCall extends TaskWorker {
	final AsyncTask owner;

	TaskWorkerCall(AsyncTask task) {
		owner = task;
	}

	@Override
	public Object call() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return owner.doInBackground(arguments);
	}
}
