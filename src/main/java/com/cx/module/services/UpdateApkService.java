/*
 * Service that downloads an update APK and reports its state through "COM.CHECK.UPDATE.PROGRESS"
 * broadcasts. onStart reads the download URL and the temporary and final paths from the intent. It
 * reports a failure at once when there is no network; otherwise it starts a single download to the
 * temporary path with ApkDownloadCallback as listener. sendProgress, onDownloadComplete and
 * onDownloadFailed are package-visible hooks that turn download states into broadcast extras, and
 * completion also opens the system installer unless stopWhenDone is set.
 */
package com.cx.module.services;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.os.Bundle;
import android.os.IBinder;

import com.cx.base.CXService;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;

import java.io.File;

public class UpdateApkService extends CXService {
	final String logTag = UpdateApkService.class.getSimpleName();
	private Intent progressIntent = null;
	/**
	 * These paths are package-private, so other classes in this package, such as the download
	 * callback, can read them.
	 */
	String apkTempPath;
	String apkPath;
    File tempFile;
	private org.xutils.common.Callback.Cancelable downloadTask;
	/**
	 * Static, so it applies across instances: when true, a finished download stops the service
	 * instead of opening the installer.
	 */
	public static boolean stopWhenDone = false;

	/** 发送数据 */
	final void sendProgress(int num, long size, long total) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFailure", false);
		bundle.putBoolean("isNerError", false);
		bundle.putBoolean("isComplete", false);
		bundle.putString("title",getResources().getString(PhotoResourceIds.str_downloading));
		// num, size and total are passed through unchanged; the receiver decides how to present
		// them.
		bundle.putInt("num", num);
		bundle.putLong("size", size);
		bundle.putLong("total", total);
		sendUpdateBroadcast(bundle);
	}

	private void sendUpdateBroadcast(Bundle extras) {
		// One Intent is reused and putExtras merges into its existing extras, so a key set by an
		// earlier broadcast (such as "tryagain") stays on later ones unless overwritten.
		if (null == progressIntent) {
			progressIntent = new Intent("COM.CHECK.UPDATE.PROGRESS");
		}
		progressIntent.putExtras(extras);
		sendBroadcast(progressIntent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

    /**
     * 下载完成：发送广播并安装
     */
    void onDownloadComplete(File file) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFailure", false);
        bundle.putBoolean("isNerError", false);
        bundle.putBoolean("isComplete", true);
        bundle.putString("title",getResources().getString(PhotoResourceIds.downloadDone));
        bundle.putString("setUp",getResources().getString(PhotoResourceIds.setUp));
        sendUpdateBroadcast(bundle);
        installApk(file);
    }

	/** 下载失败 */
	final void onDownloadFailed(Boolean networlError, Boolean downloadOther) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFailure", networlError);
		bundle.putBoolean("isNerError", downloadOther);
		// The retry label is added only when the second flag is set; with no network, onStart
		// passes true for both flags.
		if(downloadOther){
		   bundle.putString("tryagain",getResources().getString(PhotoResourceIds.tryAgain));
		}
		bundle.putString("title", getResources().getString(PhotoResourceIds.downloadfail));
		sendUpdateBroadcast(bundle);
	}

	/**
	 * 下载完成 点击安装，跳过
	 *
	 * @param file
	 */
	private void installApk(final File file) {
        // stopWhenDone takes precedence: the downloaded file is left in place and no installer
        // opens.
        if (stopWhenDone) {
            stopSelf();
        }else{
        	Intent intent = new Intent();
	        try {
	            // 执行动作
	            intent.setAction(Intent.ACTION_VIEW);
	            // the installer reads the apk through the app's FileProvider (a file:// uri throws on targetSdk 24+)
	            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),"application/vnd.android.package-archive");
	            // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content URI; the
	            // authority used above must match the FileProvider declared for this package.
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
	            // Any exception from building the URI or starting the activity is swallowed, so a
	            // failed install shows no error.
	            startActivity(intent);
	        } catch (Exception e) {
	        	//do nothing
	        }
        }
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (null != intent) {
			String updateUrl = intent.getStringExtra("UPDATE_URL");
			apkTempPath = intent.getStringExtra("DOWN_TEMP_PATH");
			apkPath = intent.getStringExtra("DOWNPATH");
			LogHelper.logInfo(logTag, logTag
					+ "===updateurl===" + updateUrl);
			LogHelper.logInfo(logTag, logTag
					+ "===apktemppath===" + apkTempPath);
			LogHelper.logInfo(logTag, logTag
					+ "===apkpath===" + apkPath);
			//网络连接连接不对
	        if(NetworkUtils.getNetworkType(this)<0){
	            onDownloadFailed(true, true);
	        }else{
	                // Only the first start with a network launches a download; while downloadTask
	                // is set, later starts are ignored, even with a different URL.
	                if (null == downloadTask) {
	                    File file = new File(apkTempPath);
	                    //先删除本地存在的文件
	                    if (file.exists()) {
	                        // With the temp file deleted, auto-resume has nothing to continue, so
	                        // each new download starts from the beginning; autoRename false keeps
	                        // the file at exactly apkTempPath.
	                        file.delete();
	                    }
	                    org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(updateUrl);
	                    params.setAutoResume(true);
	                    params.setAutoRename(false);
	                    params.setSaveFilePath(apkTempPath);
	                    params.setCancelFast(true);
	                    downloadTask = org.xutils.x.http().get(
	                            params, new ApkDownloadCallback(this));
	                }
	        }
		}
	}
}
