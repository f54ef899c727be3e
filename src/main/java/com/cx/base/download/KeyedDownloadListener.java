package com.cx.base.download;

import com.cx.base.model.BaseFileModel;

/**
 * Same callbacks as DownloadManagerListener, each carrying a PackageKeyed, except isDownloadable.
 */
public interface KeyedDownloadListener {

	void onStateChanged(PackageKeyed key, int state, BaseFileModel model);

	void onProgress(PackageKeyed key, int state, long progress, BaseFileModel model);

	void onTaskUpdated(PackageKeyed key, int state, BaseFileModel model, DownloadTask<? extends BaseFileModel> task);

	boolean isDownloadable(BaseFileModel model);
}
