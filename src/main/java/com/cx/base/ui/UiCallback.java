/*
 * Four download lifecycle events; MainThreadCallback both implements it and wraps one.
 */
package com.cx.base.ui;

public interface UiCallback {

	void onStart();

	void onProgress(int progress);

	void onDownloadState(long downloadSize, boolean completed, int downloadstate);

	void onFinish();

}
