/*
 * Adds or resumes preload tasks, one model at a time, while the summed size stays under 524288000,
 * holding the TAG lock on the manager's handler thread. The cap is checked before each model, so
 * the last one added can pass it: with a total of 500000000 and a model of size 100000000, the
 * model is added, the total becomes 600000000 and later models are skipped.
 */
package com.cx.base.download;

import com.cx.base.model.BaseFileModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 分阶段下载
 */
class PacedPreloadRunnable implements Runnable {
	final List list;
	final String source;
	final DownloadManager manager;
	final boolean wifiOnly;

	PacedPreloadRunnable(DownloadManager manager, List list,
			String source, boolean wifiOnly) {
		this.manager = manager;
		this.list = list;
		this.source = source;
		this.wifiOnly = wifiOnly;
	}

	@Override
	public void run() {
		synchronized (DownloadManager.TAG) {

			long total = this.manager.getPendingSize();
			DownloadTask task;

			for (Iterator ite = this.list.iterator(); ite.hasNext(); ) {
				BaseFileModel model = (BaseFileModel) ite.next();
				task = this.manager.findTaskByPackage(model.packageName);
				if (total < 524288000L) {
					long increment;
					// A new task starts now only off mobile data and only when wifiOnly is true.
					// An existing task is started with a null executor when not on mobile data and
					// adds nothing to the total.
					if (task == null) {
						DownloadTask newTask = new DownloadTask(model,
								this.source, false);
						boolean isNoWifiPause = NetworkUtils
								.isMobileConnected(this.manager.context);
						this.manager.addTask(newTask, !isNoWifiPause && wifiOnly);
						increment = model.getSize();
						total = total + increment;
					} else {
						boolean isNoWifiPause = NetworkUtils
								.isMobileConnected(this.manager.context);
						if (!isNoWifiPause) {
							task.start((Executor) null);
						}
					}
					LogHelper.logInfo(DownloadManager.TAG,
							"add new pre download ---->" + model.packageName);

					// The sleep holds both the lock and the handler thread, which delays every
					// other posted update or removal.
					if (model.intervalTime > 0) {
						try {
							Thread.sleep(model.intervalTime);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}

		}
	}
}
