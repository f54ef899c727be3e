/*
 * Queues new preload tasks for models that have no task for their package yet, and stops adding
 * once the summed size reaches 524288000. It runs on the manager's handler thread under the TAG
 * lock.
 */
package com.cx.base.download;

import android.text.TextUtils;

import com.cx.base.model.BaseFileModel;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.NetworkUtils;

import java.util.Iterator;
import java.util.List;

class PreloadRunnable implements Runnable {
	final List list;
	final String source;
	final DownloadManager manager;

	PreloadRunnable(DownloadManager manager, List list, String from) {
		this.manager = manager;
		this.list = list;
		this.source = from;
	}

	@Override
	public void run() {
		synchronized (DownloadManager.TAG) {
			long total = this.manager.getPendingSize();

			BaseFileModel model;
			for (Iterator iterator = this.list.iterator(); iterator
					.hasNext(); ) {
				model = (BaseFileModel) iterator.next();
				if (this.manager.findTaskByPackage(model.packageName) == null
						&& total < 524288000L) {
					DownloadTask task = new DownloadTask(model,
							this.source, false);
					// Starts the task at once only on Wi-Fi and with a non-empty rep_pkg;
					// otherwise the task is only stored and counted.
					this.manager.addTask(task,NetworkUtils.isWifiConnected(this.manager.context) && !TextUtils.isEmpty(model.rep_pkg));
					total += model.getSize();
					LogHelper.logInfo(DownloadManager.TAG, "add new pre download ---->" +model.packageName);
				}
			}
		}
	}
}
