/*
 * Wraps a UiCallback so that every event is re-posted to a Handler, by default one on the main
 * looper, and delivered on that handler's thread in posting order.
 */
package com.cx.base.ui;

import android.os.Handler;
import android.os.Looper;

public class MainThreadCallback implements UiCallback {

	/**
	 * Read when each posted runnable runs, not when it is posted, so replacing it redirects events
	 * already queued.
	 */
	protected UiCallback uiCallback;
	protected Handler handler;

	public MainThreadCallback(UiCallback uiCallback) {
		this(uiCallback, new Handler(Looper.getMainLooper()));
	}

	public MainThreadCallback(UiCallback uiCallback, Handler handler) {
		this.uiCallback = uiCallback;
		this.handler = handler;
	}

	@Override
	public void onStart() {
		handler.post(new StartCallbackRunnable(this));
	}

	@Override
	public void onProgress(int progress) {
		handler.post(new ProgressCallbackRunnable(this, progress));
	}

	@Override
	public void onDownloadState(long downloadSize, boolean completed, int downloadstate) {
		handler.post(new DownloadStateRunnable(this, downloadSize, completed, downloadstate));
	}

	@Override
	public void onFinish() {
		handler.post(new FinishCallbackRunnable(this));
	}

}
