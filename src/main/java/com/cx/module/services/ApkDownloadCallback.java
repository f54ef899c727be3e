/*
 * Receives the xUtils progress callbacks for an UpdateApkService download. While loading, it
 * reports a percentage to the service, unless the static stopWhenDone flag asks the service to
 * stop. On success the file is moved to apkPath. It is reported complete only if it parses as a
 * package archive. On error the apkTempPath file is removed and a failure is reported. Success and
 * error both end by stopping the service.
 */
package com.cx.module.services;

import android.content.pm.PackageInfo;

import java.io.File;

import com.cx.tools.log.LogHelper;
import org.xutils.common.Callback.CancelledException;

class ApkDownloadCallback implements org.xutils.common.Callback.ProgressCallback<File> {
	final UpdateApkService service;
	
	ApkDownloadCallback(UpdateApkService service){
		this.service = service;
	}
	
	@Override
	public void onLoading(long total, long current, boolean isDownloading) {
		if (UpdateApkService.stopWhenDone) {
			service.stopSelf();
		} else {
			LogHelper.logInfo(service.logTag, service.logTag +  "===total===" + total);
			LogHelper.logInfo(service.logTag, service.logTag +  "===current===" + current);
			LogHelper.logInfo(service.logTag, service.logTag +  "===isUploading===" + isDownloading);
			// Multiplying before dividing, in long arithmetic, keeps the fraction: current 512 of
			// total 2048 gives 51200 / 2048 = 25.
			int progress = (int) (100 * current / total);
			service.sendProgress(progress, current, total);
		}

	}

	@Override
	public void onSuccess(File result) {
		service.tempFile = new File(service.apkPath);
		// Any file already at apkPath is deleted first so the downloaded file can be renamed onto
		// that path.
		if (service.tempFile.exists()) {
			service.tempFile.delete();
		}
		result.renameTo(service.tempFile);
		// A null result means the file is not a parsable package, so it is handled as a failed
		// download.
		PackageInfo info = service.getPackageManager().getPackageArchiveInfo(service.apkPath, 1);
		if (info != null) {
			service.onDownloadComplete(service.tempFile);
		} else {
			service.onDownloadFailed(true, false);
		}
		LogHelper.logInfo(service.logTag, service.logTag + "===onSuccess===" + result);
		service.stopSelf();
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {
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
	public void onCancelled(CancelledException cex) {
		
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
