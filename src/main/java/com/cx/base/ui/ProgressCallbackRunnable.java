/*
 * Replays one progress value, captured when posted, onto the callback wrapped by
 * MainThreadCallback on the handler's thread.
 */
package com.cx.base.ui;

class ProgressCallbackRunnable implements Runnable {

	final MainThreadCallback mainThreadCallback;
	final int progress;

	ProgressCallbackRunnable(final MainThreadCallback mainThreadCallback, int progress) {
		this.mainThreadCallback = mainThreadCallback;
		this.progress = progress;
	}

	@Override
	public void run() {
		mainThreadCallback.uiCallback.onProgress(progress);
	}

}
