/*
 * Delivers a start event to the callback wrapped by MainThreadCallback once the handler runs it.
 */
package com.cx.base.ui;

class StartCallbackRunnable implements Runnable {

	final MainThreadCallback mainThreadCallback;

	StartCallbackRunnable(final MainThreadCallback mainThreadCallback) {
		this.mainThreadCallback = mainThreadCallback;
	}

	@Override
	public void run() {
		mainThreadCallback.uiCallback.onStart();
	}

}
