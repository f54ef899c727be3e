/*
 * Receives progress and completion events from an xUtils download of an update apk and reports
 * them to the owning CXUpdateApkService, reading and writing that service's fields directly.
 * Progress becomes a whole percentage. On success the downloaded file is moved onto the service's
 * downloadPath, then either opened or answered with a failure notification. On error the temp file
 * is removed.
 */
package com.cx.base.services;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cx.tools.log.LogHelper;

import java.io.File;

import org.xutils.common.Callback;

class ApkDownloadCallback implements
		Callback.CommonCallback<File>, Callback.ProgressCallback<File> {

	final CXUpdateApkService apkService;

	ApkDownloadCallback(CXUpdateApkService apkService) {
		this.apkService = apkService;
	}

	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		// A total of zero or less would divide by zero, so progress is not reported until a length
		// is known.
		if (total <= 0) {
			return;
		}
		// Multiplies before dividing in long arithmetic so small ratios are not lost; for example,
		// current 512000 of total 2048000 gives 25.
		int percent = (int) (current * 100 / total);
		apkService.updateProgress(percent);
	}

	@Override
	public void onCancelled(Callback.CancelledException e) {

	}

	@Override
	public void onSuccess(File file) {
		// Any earlier file at downloadPath is deleted first so the rename onto that path has a
		// free target.
		this.apkService.apkFile = new File(this.apkService.downloadPath);
		if (this.apkService.apkFile.exists()) {
			this.apkService.apkFile.delete();
		}
		file.renameTo(this.apkService.apkFile);
		// Reading the archive's package info checks that the moved file parses as an apk; null
		// sends the user the failure notification instead of opening it.
		PackageInfo info = apkService.getPackageManager()
				.getPackageArchiveInfo(apkService.downloadPath,
						PackageManager.GET_ACTIVITIES);
		if (info != null) {
			apkService.openApk(this.apkService.apkFile);
			this.apkService.prefs.edit()
					.putBoolean("isInstall", true).commit();
		} else {
			apkService.showFailNotification();
		}
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
		LogHelper.logInfo(apkService.tag, "GetPreLoadingData onError.");
		File file = new File(apkService.tempPath);
		if (file.exists()) {
			file.delete();
		}
		apkService.showFailNotification();
	}

	@Override
	public void onWaiting() {

	}

	@Override
	public void onStarted() {

	}

	@Override
	public void onFinished() {

	}
}
