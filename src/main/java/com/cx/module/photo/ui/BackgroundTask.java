/*
 * Installs a home-screen shortcut for the photo activity on a background thread and reports an
 * event once the install call returns without throwing. ShortcutCheckTask starts it when its check
 * result is 0.
 */
package com.cx.module.photo.ui;

import android.os.AsyncTask;

import com.cx.base.util.LogReporter;
import com.cx.module.photo.PhotoDrawables;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.ShortcutUtil;

class BackgroundTask extends AsyncTask<Void, Void, Void> {
	final PhotoMainActivity activity;
	BackgroundTask(PhotoMainActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Void doInBackground(Void... params) {
		return doWork(params);
	}
	protected Void doWork(Void... params) {
		// Skips the install when the activity is already finishing.
		if (activity.isFinishing()) {
			return null;
		}
		try {
			ShortcutUtil.installShortcut(activity.context,
					(byte) 5, activity.photoTimeText,
					PhotoDrawables.photo_app_icon,
					null, activity.intentClass);

			 LogReporter.uploadEvent( 
					"PhotoApp", "TimesPhoto");// 添加快捷方式成功
		} catch (Exception e) {
			LogHelper.logInfoArgs("fan-main", new Object[]{"看看什么异常："+e});
		}
        return null;
	}
}
