package com.lib.collage.multitouch.asynctask;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
	@Override
	public void handleMessage(Message message) {
		AsyncTaskMessage asynctaskmessage = (AsyncTaskMessage) message.obj;
		// what codes: 1 result, 2 progress, 3 cancelled; obj is always an AsyncTaskMessage.
		switch (message.what) {
		default:
			break;

		case 1:
			asynctaskmessage.task.finish(asynctaskmessage.data[0]);
			break;

		case 2:
			asynctaskmessage.task.onProgressUpdate(asynctaskmessage.data);
			break;

		case 3:
			asynctaskmessage.task.onCancelled();
			break;
		}
	}
}
