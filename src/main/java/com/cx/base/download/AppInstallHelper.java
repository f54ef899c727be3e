/*
 * Singleton that launches the system installer for apk files, opens installed apps and fans
 * install and removal events out to weakly held listeners. installApp records a pending package
 * and posts INSTALL_APK to InstallHandler on the main looper, which opens the installer.
 * InstallReceiver, registered in the constructor, clears pending entries and calls listeners when
 * the package-added, replaced or removed broadcasts arrive. The listener queues and pending lists
 * are package-private so that both helper classes can reach them, and the concurrent or
 * synchronized containers let the handler and the receiver use them alongside callers.
 */
package com.cx.base.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cx.base.model.BaseFileModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 安装、卸载的帮助类
 *
 */
public class AppInstallHelper {

	/**
	 * Application context, so the singleton and its registered receiver do not hold an Activity.
	 */
	Context context;

	private InstallReceiver receiver;

	/**
	 * Weak references let listeners be collected without unregistering; cleared entries are
	 * skipped when notifying but stay in the queue.
	 */
	ConcurrentLinkedQueue<WeakReference<AppInstallListener>> appListeners;
	ConcurrentLinkedQueue<WeakReference<AppRemovalListener>> packageListeners;

	private ConcurrentLinkedQueue<WeakReference<FileListener>> fileListeners;

	// 待安装的应用包名列表
	List<String> pendingInstalls;

	// 待卸载的应用包名列表
	List<String> pendingUninstalls;

	private Handler handler;

	/**
	 * Package broadcasts carry a "package:" data uri, so the filter needs addDataScheme("package")
	 * to match any of them. The receiver stays registered for as long as the singleton lives.
	 */
	private AppInstallHelper(Context context) {
		this.context = context.getApplicationContext();

		appListeners = new ConcurrentLinkedQueue<WeakReference<AppInstallListener>>();
		packageListeners = new ConcurrentLinkedQueue<WeakReference<AppRemovalListener>>();
		fileListeners = new ConcurrentLinkedQueue<WeakReference<FileListener>>();

		pendingInstalls = Collections.synchronizedList(new ArrayList<String>());
		pendingUninstalls = Collections.synchronizedList(new ArrayList<String>());

		handler = new InstallHandler(this, Looper.getMainLooper());
		receiver = new InstallReceiver(this);

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addDataScheme("package");
		this.context.registerReceiver(receiver, filter);
		LogHelper.logInfo("ApkHelper", "ApkHelper2 instance init");
	}

	/**
	 * volatile is required for double-checked locking in getInstance: without it, another thread
	 * could see a partly built instance.
	 */
	private static volatile AppInstallHelper instance = null;

	// 获取ApkHelper的单例
	public static AppInstallHelper getInstance(Context context) {

		if (instance == null) {
			synchronized (AppInstallHelper.class) {
				if (instance == null) {
					instance = new AppInstallHelper(context);
				}
			}
		}
		return instance;
	}

	/** 通知文件监听器 */
	private void notifyFileListeners(BaseFileModel file) {
		// Iteration over ConcurrentLinkedQueue is weakly consistent, so listeners added meanwhile
		// may or may not be called.
		Iterator<WeakReference<FileListener>> iter = fileListeners.iterator();
		while (iter.hasNext()) {
			WeakReference<FileListener> ref = iter.next();
			FileListener listener = ref.get();
			if (listener != null) {
				listener.onFileUpdated(file);
			}
		}
	}

	/** 开始安装 */
	private void sendInstallMessage(String apkPath, String packageName) {

		// msg.obj carries the apk path and the bundle carries the package name; InstallHandler
		// reads both back.
		Message msg = handler.obtainMessage(InstallHandler.INSTALL_APK, apkPath);

		Bundle bundle = new Bundle();
		bundle.putString("packageName", packageName);
		msg.setData(bundle);
		msg.sendToTarget();
	}

	/**
	 * Duplicates are found by identity, so the same listener object is stored once; a null
	 * listener is ignored.
	 */
	public void addFileListener(FileListener listener) {
		if (listener != null) {
			boolean isExist = false;
			Iterator<WeakReference<FileListener>> iter = fileListeners.iterator();
			while (iter.hasNext()) {
				WeakReference<FileListener> ref = iter.next();
				if (listener == ref.get()) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				fileListeners.add(new WeakReference<FileListener>(listener));
			}

		}
	}

	public void addAppListener(AppInstallListener listener) {
		if (listener != null) {
			boolean isExist = false;
			Iterator<WeakReference<AppInstallListener>> iter = appListeners.iterator();
			while (iter.hasNext()) {
				WeakReference<AppInstallListener> ref = iter.next();
				if (listener == ref.get()) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				appListeners.add(new WeakReference<AppInstallListener>(listener));
			}

		}
	}

	/** 返回true，打开。 返回false，没有这个app */
	public boolean openApp(String packageName) {
		boolean flag = false;
		if (!TextUtils.isEmpty(packageName)) {
			try {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				if (intent != null) {
					flag = true;
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			} catch (Exception e) {
				LogHelper.logError("ApkHelper", "ApkHelper--openApp--->" + "Exception:" + e.getMessage());
			}
		}
		return flag;
	}

	/** apk有效则安装，否则重置任务并通知文件监听器 */
	public void installFile(DownloadTask<? extends BaseFileModel> task, BaseFileModel file) {
		if (task == null || file == null)
			return;
		if (AppUtils.isApkValid(task.getApkPath(), context)) {
			installApp(task.getApkPath(), true, file.packageName);
		} else {
			task.setProgress(0);
			task.stop();
			// 回调一下
			notifyFileListeners(file);
		}

	}

	/** 安装apk的接口 */
	public void installApp(String apkPath, boolean isNeedRecord, String packageName) {
		LogHelper.logInfo("ApkHelper", "installapp  path---->" + apkPath);
		if (!TextUtils.isEmpty(apkPath)) {
			// Recorded as pending, when isNeedRecord is set, before the message is posted. InstallHandler removes it when the
			// installer opens; InstallReceiver removes it when the package arrives. An empty path
			// queues nothing.
			if (isNeedRecord) {
				pendingInstalls.add(packageName);
			}
			sendInstallMessage(apkPath, packageName);
		}
	}

	/**
	 * Only the first identity match is removed; addAppListener keeps at most one per object, so
	 * that covers it.
	 */
	public void removeAppListener(AppInstallListener listener) {
		if (listener != null) {
			Iterator<WeakReference<AppInstallListener>> iter = appListeners.iterator();
			while (iter.hasNext()) {
				WeakReference<AppInstallListener> ref = iter.next();
				if (listener == ref.get()) {
					appListeners.remove(ref);
					break;
				}

			}
		}
	}

}
