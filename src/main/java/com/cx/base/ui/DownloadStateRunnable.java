/*
 * Carries one download-state report to the wrapped callback: the size, completion flag and state
 * are copied in when posted and replayed unchanged when the handler runs it.
 */
package com.cx.base.ui;

class DownloadStateRunnable implements Runnable {

	final MainThreadCallback mainThreadCallback;
	final long downloadSize;
	final boolean completed;
	final int state;

	DownloadStateRunnable(final MainThreadCallback mainThreadCallback, long downloadSize, boolean completed, int state) {
		this.mainThreadCallback = mainThreadCallback;
		this.downloadSize = downloadSize;
		this.completed = completed;
		this.state = state;
	}

	@Override
	public void run() {
		mainThreadCallback.uiCallback.onDownloadState(downloadSize, completed, state);
	}

}
