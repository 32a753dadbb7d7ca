/*
 * Callable base holding the params that execute stores before submission.
 */
package com.lib.collage.multitouch.asynctask;

import java.util.concurrent.Callable;

abstract class TaskWorker implements Callable {
	Object[] arguments;
}
