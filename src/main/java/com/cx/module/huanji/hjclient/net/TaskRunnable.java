/*
 * Runs an HttpTask's doInBackground on a pool thread at Android background priority, then posts
 * the response to the main-thread handler so delivery happens on the main thread.
 */
package com.cx.module.huanji.hjclient.net;

import android.os.Process;

class TaskRunnable implements Runnable {
	final HttpTask task;

	TaskRunnable(HttpTask httpTask) {
		this.task = httpTask;
	}

	@Override
	public void run() {

		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		final HttpResponseBean response;
		response = task.doInBackground();
		// hand the result back on the main thread
		HttpTask.mainHandler.post(new DeliverResponseRunnable(this, response));
	}
}
