package com.cx.module.services;

import android.content.pm.PackageInfo;

import java.io.File;

import com.cx.tools.log.LogHelper;
import org.xutils.common.Callback.CancelledException;

class ApkDownloadCallback implements org.xutils.common.c<File>, org.xutils.common.e<File> {
	final UpdateApkService service;
	
	ApkDownloadCallback(UpdateApkService service){
		this.service = service;
	}
	
	@Override
	public void a(long total, long current, boolean isDownloading) {
		if (UpdateApkService.stopWhenDone) {
			service.stopSelf();
		} else {
			LogHelper.logInfo(service.logTag, service.logTag +  "===total===" + total);
			LogHelper.logInfo(service.logTag, service.logTag +  "===current===" + current);
			LogHelper.logInfo(service.logTag, service.logTag +  "===isUploading===" + isDownloading);
			int progress = (int) (100 * current / total);
			service.sendProgress(progress, current, total);
		}

	}

	@Override
	public void a(File result) {
		service.tempFile = new File(service.apkPath);
		if (service.tempFile.exists()) {
			service.tempFile.delete();
		}
		result.renameTo(service.tempFile);
		PackageInfo info = service.getPackageManager().getPackageArchiveInfo(service.apkPath, 1);
		if (info != null) {
			service.installApk(service.tempFile);
		} else {
			service.onDownloadFailed(true, false);
		}
		LogHelper.logInfo(service.logTag, service.logTag + "===onSuccess===" + result);
		service.stopSelf();
	}

	@Override
	public void a(Throwable ex, boolean isOnCallback) {
		File tempFile = new File(service.apkTempPath);
		if (tempFile.exists()) {
			tempFile.delete();
		}
		LogHelper.logInfo(service.logTag, service.logTag + "===ex===" + ex);
		LogHelper.logInfo(service.logTag, service.logTag + "===isOnCallback===" + isOnCallback);
		service.onDownloadFailed(true, false);
		service.stopSelf();
	}

	@Override
	public void a(CancelledException cex) {
		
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
