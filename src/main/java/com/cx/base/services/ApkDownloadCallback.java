package com.cx.base.services;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cx.tools.log.LogHelper;

import java.io.File;

import org.xutils.common.Callback;

class ApkDownloadCallback implements
		org.xutils.common.c<File>, org.xutils.common.e<File> {

	final CXUpdateApkService apkService;

	ApkDownloadCallback(CXUpdateApkService apkService) {
		this.apkService = apkService;
	}

	@Override
	public void a(long total, long current, boolean isDownloading) {
		if (total <= 0) {
			return;
		}
		int percent = (int) (current * 100 / total);
		apkService.updateProgress(percent);
	}

	@Override
	public void a(Callback.CancelledException e) {

	}

	@Override
	public void a(File file) {
		this.apkService.apkFile = new File(this.apkService.downloadPath);
		if (this.apkService.apkFile.exists()) {
			this.apkService.apkFile.delete();
		}
		file.renameTo(this.apkService.apkFile);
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
	public void a(Throwable ex, boolean isOnCallback) {
		LogHelper.logInfo(apkService.tag, "GetPreLoadingData onError.");
		File file = new File(apkService.tempPath);
		if (file.exists()) {
			file.delete();
		}
		apkService.showFailNotification();
	}

	@Override
	public void k() {

	}

	@Override
	public void l() {

	}

	@Override
	public void m() {

	}
}
