/*
 * Replaces the manager's task list with the database rows on the handler thread under the TAG
 * lock. The loaded flag makes later runs do nothing.
 */
package com.cx.base.download;

import com.cx.base.model.BaseFileModel;
import com.cx.tools.log.LogHelper;

import java.util.List;

class LoadTasksRunnable implements Runnable {
	final DownloadManager manager;

	LoadTasksRunnable(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		synchronized (DownloadManager.TAG) {
			if (!manager.loaded.get()) {
				long time = System.currentTimeMillis();
				List<DownloadTask<BaseFileModel>> tasks = manager.dbHelper
						.loadTasks();
				manager.tasks.clear();
				manager.tasks.addAll(tasks);
				// States and progress are taken from disk before overdue tasks and their files are
				// deleted.
				manager.refreshProgress();
				manager.removeOverdueTasks();
				manager.loaded.set(true);
				LogHelper.logInfo(DownloadManager.TAG,
						"use time---->" + (System.currentTimeMillis() - time));
				LogHelper.logInfo(DownloadManager.TAG,
						"download size--->" + manager.tasks.size());
			}

		}
	}
}
