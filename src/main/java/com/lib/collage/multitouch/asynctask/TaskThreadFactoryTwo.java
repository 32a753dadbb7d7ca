/*
 * Names each pool thread "MyAsyncTask2 #n", counting from 1. getAndIncrement gives distinct
 * numbers even under concurrent thread creation.
 */
package com.lib.collage.multitouch.asynctask;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactoryTwo implements ThreadFactory {
	private final AtomicInteger counter;

	TaskThreadFactoryTwo() {
		counter = new AtomicInteger(1);
	}

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, (new StringBuilder())
				.append("MyAsyncTask2 #").append(counter.getAndIncrement())
				.toString());
	}
}
