/*
 * Download listener shared by an ApkDownloadAction's tasks; only progress is forwarded to the
 * page, and the other callbacks just log.
 */
package com.cx.module.launcher.ui.b;

import com.cx.base.download.KeyedDownloadListener;
import com.cx.base.download.DownloadTask;
import com.cx.base.download.PackageKeyed;
import com.cx.base.model.BaseFileModel;
import com.cx.tools.log.LogHelper;

class DownloadCallback implements KeyedDownloadListener {
	final ApkDownloadAction owner;
	DownloadCallback(ApkDownloadAction apkDownloadAction) {
		owner = apkDownloadAction;
	}
	@Override
	public void onProgress(PackageKeyed who, int progress, long allTime, BaseFileModel model) {
		LogHelper.logWarning("jscall", "progress|" + progress + "|" + Thread.currentThread());
		// Progress of 100 or more always sends status 1. Lower values are sent as status 0 at most
		// once per second: reports at 0 ms and 500 ms send only the first, and one at 1200 ms
		// sends again.
		if (progress >= 100)
			owner.sendStatus(1, null);
		else if (System.currentTimeMillis() - owner.lastProgressTime > 1000) {
			owner.lastProgressTime = System.currentTimeMillis();
			owner.sendStatus(0, progress);
		}
	}

	@Override
	public boolean isDownloadable(BaseFileModel model) {
		LogHelper.logWarning("jscall", "onDownloadFinish");
		// Answers false for every model.
		return false;
	}

	@Override
	public void onStateChanged(PackageKeyed who, int state, BaseFileModel model) {
		LogHelper.logWarning("jscall", "onDownloadCase");
	}

	@Override
	public void onTaskUpdated(PackageKeyed who, int type, BaseFileModel model, DownloadTask<? extends BaseFileModel> task) {
		LogHelper.logWarning("jscall", "onDownloadCase");
	}
}
