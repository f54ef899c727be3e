package com.cx.module.huanji.hjclient.net;

/**
 * On the main thread, hands a response to the task's callback: data and message when code is 1,
 * else the message as a failure.
 */
class DeliverResponseRunnable implements Runnable {
	final TaskRunnable runnable;
	final HttpResponseBean response;

	DeliverResponseRunnable(TaskRunnable runnable, HttpResponseBean response) {
		this.runnable = runnable;
		this.response = response;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		ResponseCallback callback = runnable.task.callback;
		if (callback == null) {
			return;
		}
		if (response != null && response.getCode() == 1) {
			ResultHolder holder = new ResultHolder();
			holder.data = response.getData();
			holder.message = response.getMsg();
			callback.onResponse(holder);
		} else {
			callback.onFailure(response == null ? "" : response.getMsg());
		}
	}
}
