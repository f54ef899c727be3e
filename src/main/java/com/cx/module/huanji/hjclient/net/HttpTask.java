/*
 * Base for work done off the calling thread: subclasses compute a response in doInBackground, and
 * execute queues the task on HttpClientUtil's shared pool for TaskRunnable to run.
 */
package com.cx.module.huanji.hjclient.net;

import java.util.concurrent.Executors;

public abstract class HttpTask<T> {
	static MainThreadHandler mainHandler = MainThreadHandler.getInstance();
	ResponseCallback<T> callback;

	public HttpTask(ResponseCallback<T> callback) {
		this.callback = callback;
	}

	protected abstract HttpResponseBean<T> doInBackground();

	public void execute() {
		TaskRunnable runnable = new TaskRunnable(this);
		if (HttpClientUtil.executor == null) {
			HttpClientUtil.executor = Executors.newFixedThreadPool(5);
		}
		HttpClientUtil.executor.execute(runnable);
	}
}
