/*
 * Passes a task to the DAO's updateTask on the manager's handler thread, where scheduleUpdate
 * posts it.
 */
package com.cx.base.download;

class UpdateTaskRunnable implements Runnable {
	final DownloadTask task;
	final DownloadManager manager;

	UpdateTaskRunnable(DownloadManager manager, DownloadTask task) {
		this.manager = manager;
		this.task = task;
	}

	@Override
	public void run() {
		manager.dbHelper.updateTask(this.task);
	}
}
