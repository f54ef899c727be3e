package com.cx.base.download;

import com.cx.base.model.BaseFileModel;

/**
 * DownloadManager hands out its listener only as a WeakReference.
 */
public interface DownloadManagerListener {

	void onStateChanged(int state, BaseFileModel model);

	void onProgress(int state, long progress, BaseFileModel model);

	void onTaskUpdated(int task, BaseFileModel model, DownloadTask<? extends BaseFileModel> downloadTask);

	boolean isDownloadable(BaseFileModel model);
}
