/*
 * Runs install, uninstall and listener-notify work for AppInstallHelper on the looper it is given,
 * which the helper sets to the main looper. msg.what picks the action. msg.obj is the apk path for
 * INSTALL_APK and a package name for the other three, while the package name for INSTALL_APK comes
 * from the message bundle. Install and uninstall drop their package from the helper's pending
 * lists as soon as the system screen is started.
 */
package com.cx.base.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * 异步处理安装、卸载之类的工作
 *
 */
class InstallHandler extends Handler {

	// 安装
	final static int INSTALL_APK = 1;
	// 卸载app
	final static int UNINSTALL_APP = 2;
	// 通知安装
	final static int NOTIFY_INSTALL = 3;
	// 通知卸载
	final static int NOTIFY_UNINSTALL = 4;

	final AppInstallHelper helper;

	InstallHandler(AppInstallHelper helper, Looper looper) {
		super(looper);
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {

		String path = (String) msg.obj;

		// NEW_TASK is needed because the activity is started from the application context, not
		// from an Activity.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		switch (msg.what) {
		case INSTALL_APK:

			String packageName = msg.getData().getString("packageName");

			// The entry is cleared when the installer opens, not when installation succeeds;
			// InstallReceiver's removal covers the completed case.
			helper.pendingInstalls.remove(packageName);

			intent.setAction(Intent.ACTION_VIEW);
			// A file:// uri throws FileUriExposedException (targetSdk 24+): the installer reads the
			// apk through the app's FileProvider (res/xml/base_file_paths.xml).
			intent.setDataAndType(FileProvider.getUriForFile(helper.context, helper.context.getPackageName() + ".fileprovider",
					new File(path)), "application/vnd.android.package-archive");
			// Without the read grant, the installer cannot open the content uri.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			helper.context.startActivity(intent);

			break;

		case UNINSTALL_APP:
			helper.pendingUninstalls.remove(path);

			intent.setAction(Intent.ACTION_DELETE);
			// For example, "package:com.example.app" makes ACTION_DELETE show the uninstall prompt
			// for that app.
			intent.setData(Uri.parse("package:" + path));
			helper.context.startActivity(intent);
			break;
		// Here msg.obj is a package name; listeners whose references were cleared are skipped.
		case NOTIFY_INSTALL:
			Iterator<WeakReference<AppInstallListener>> iter = helper.appListeners.iterator();
			while (iter.hasNext()) {
				WeakReference<AppInstallListener> ref = iter.next();
				AppInstallListener listener = ref.get();
				if (listener != null) {
					listener.onInstallRequested(path);
				}
			}
			break;
		case NOTIFY_UNINSTALL:
			Iterator<WeakReference<AppRemovalListener>> riter = helper.packageListeners.iterator();
			while (riter.hasNext()) {
				WeakReference<AppRemovalListener> ref = riter.next();
				AppRemovalListener listener = ref.get();
				if (listener != null) {
					listener.onUninstallRequested(path);
				}
			}
			break;
		default:
			break;
		}
	}
}
