/*
 * Runs on the handler's thread and forwards a finish event to the callback wrapped by
 * MainThreadCallback.
 */
package com.cx.base.ui;

class FinishCallbackRunnable implements Runnable {

	final MainThreadCallback mainThreadCallback;

	FinishCallbackRunnable(final MainThreadCallback mainThreadCallback) {
		this.mainThreadCallback = mainThreadCallback;
	}

	@Override
	public void run() {
		mainThreadCallback.uiCallback.onFinish();
	}

}
