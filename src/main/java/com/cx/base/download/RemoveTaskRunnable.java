/*
 * Deletes a task's database row on the manager's handler thread after removeTask has dropped it
 * from the list. When deleteFiles is set, it also deletes the apk and temp-path files.
 */
package com.cx.base.download;

import java.io.File;

class RemoveTaskRunnable implements Runnable {
    final DownloadManager manager;
    final DownloadTask task;
    final boolean deleteFiles;

    RemoveTaskRunnable(DownloadManager manager, DownloadTask task, boolean deleteTask) {
        this.manager = manager;
        this.task = task;
        this.deleteFiles = deleteTask;
    }

    @Override
    public void run() {
        this.manager.dbHelper.deleteTask(this.task);
        if (deleteFiles) {

            new File(this.task.getApkPath()).delete();

            new File(this.task.getTempPath()).delete();

        }
    }
}
