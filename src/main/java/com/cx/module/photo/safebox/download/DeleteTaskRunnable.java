/*
 * Deletes a batch of download tasks from the database on a worker thread, then either tells the
 * caller through the main thread or drops the tasks from the manager's memory.
 */
package com.cx.module.photo.safebox.download;

import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.PhotoDeleteListener;
import com.cx.tools.log.LogHelper;

import java.util.List;

class DeleteTaskRunnable implements Runnable {

    final List tasks;

    final boolean deleteLocal;

    final PhotoDeleteListener callback;
    final CloudDownloadManager owner;


    DeleteTaskRunnable(CloudDownloadManager manager, List tasks, boolean isAlsoDelLocal, PhotoDeleteListener listener) {
        owner = manager;
        this.tasks = tasks;
        deleteLocal = isAlsoDelLocal;
        callback = listener;
    }

    @Override
    public void run() {
        // With a listener only the callback runs and the memory lists are left to the caller;
        // without one, removeTasks runs here on this worker thread.
        int count = tasks.size();
        LogHelper.logInfo(CloudDownloadManager.TAG, "deleteDownloadTask-->" + count);
        owner.storage.deleteDownloadTasks(CloudUtils.getUserId(owner.context), tasks, deleteLocal);
        if (callback != null) {
            owner.notifyListener(callback);
        } else {
            owner.removeTasks(DeleteTaskRunnable.this.tasks);
        }
    }

}
