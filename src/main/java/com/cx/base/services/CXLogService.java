/*
 * Started service that collects and uploads logs. onCreate calls PhoneInfoHelper.clearPref, builds
 * a LogUploadManager and loads UserCache if needed; each start command may record a compress
 * request, and a single Timer runs LogReportTask immediately and then every five minutes.
 * onDestroy cancels the timer and stops the UploadTaskManager singleton.
 */
package com.cx.base.services;

import android.content.Intent;
import android.os.IBinder;

import com.cx.base.CXService;
import com.cx.tools.log.LogHelper;
import com.cx.tools.upload.LogUploadManager;
import com.cx.tools.upload.UploadTaskManager;
import com.cx.tools.c.UserCache;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.Timer;

public class CXLogService extends CXService {
	/**
	 * 5 * 60 * 1000 = 300000 ms; the l suffix makes the product a long.
	 */
	private static long logIntervalMs = 5*60*1000l;
	LogUploadManager logCollector = null;
	private Timer timer = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogHelper.logWarning("CommonService", "CommonService --> onCreate()");
		PhoneInfoHelper.clearPref(getApplicationContext(), "公共服务---》启动. ");

		logCollector = new LogUploadManager(getApplicationContext());

		if (UserCache.userId == null) {
			UserCache.load(getApplicationContext());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogHelper.logError("CommonService", " --- onDestroy() ---- ");
		PhoneInfoHelper.clearPref(getApplicationContext(), "公共服务---》停止. ");
		if (timer != null) {
			timer.cancel();
		}

        UploadTaskManager.getInstance().stop();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogHelper.logWarning("CommonService", "CommonService --> onStartCommand()  ");

		if (intent != null) {
			// The default of -1 applies when the extra is absent, so only explicit types 1 or 2
			// reach recordCompressRequest together with the package name.
			byte logType = intent.getByteExtra("log_type",
					(byte) -1);

			if (logType == 1
					|| logType == 2) {
				String pkgName = intent.getStringExtra("log_package");
				logCollector.recordCompressRequest(logType, pkgName);
			}
		}

		if (timer == null) {
			timer = new Timer();
			// 五分钟压缩一次。
			timer.schedule(new LogReportTask(this), 0,
					logIntervalMs);
		}

		return START_NOT_STICKY;
	}
}
