/*
 * Background thread that formats one JSON log as "<millis>;love_c;1;<json>" and saves it through
 * LogReporter.saveToCacheFolder. Only if the save and rename succeed does it start CXLogService,
 * with log_type set to byte 1 and the package name taken from LogReporter.appContext.
 */
package com.cx.base.util;

import android.content.Context;
import android.content.Intent;

import com.cx.base.services.CXLogService;

import java.util.Date;

import org.json.JSONObject;

final class LogUploadThread extends Thread {
	final Context appContext;
	final JSONObject logJson;

	LogUploadThread(final JSONObject data, final Context context) {
		logJson = data;
		appContext = context;
	}

	@Override
	public void run() {
		//格式  时间（13位毫秒）;love_c(KEY);1（flag）;json
		StringBuilder logBuilder = new StringBuilder();
		logBuilder.append(new Date().getTime());
		logBuilder.append(";love_c;");
		logBuilder.append("1;");
		logBuilder.append(logJson.toString());
		String logContent = logBuilder.toString();
		if (LogReporter.saveToCacheFolder(appContext, "love_c", logContent)) {


			Intent serviceIntent = new Intent(appContext, CXLogService.class);
			// Stored as a byte extra, so the receiver must read it with a byte getter to see the
			// value 1.
			serviceIntent.putExtra("log_type", (byte) 1);
			serviceIntent.putExtra("log_package", LogReporter.appContext.getPackageName());
			appContext.startService(serviceIntent);
		}
	}
}
