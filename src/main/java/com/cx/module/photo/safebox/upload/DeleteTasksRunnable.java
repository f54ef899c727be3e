/*
 * Deletes upload tasks off the caller's thread. It removes their stored records for the current
 * user and deletes each task's encrypted copy. It then either hands the callback to the main
 * thread or, when there is no callback, drops the tasks from the manager's lists.
 */
package com.cx.module.photo.safebox.upload;

import com.cx.module.photo.safebox.CloudUtils;
import com.cx.module.photo.safebox.PhotoDeleteListener;

import java.util.List;

class DeleteTasksRunnable implements Runnable {
    final UploadManager manager;
    final List tasks;
    final PhotoDeleteListener callback;

    DeleteTasksRunnable(UploadManager manager, List tasks, PhotoDeleteListener callback) {
        this.manager = manager;
        this.tasks = tasks;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.groupStore.deleteUploadTasks(CloudUtils.getUserId(manager.appContext), tasks);
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            // 删除时把已加密保存的照片删除
            manager.deleteEncryptedFile(((CloudUploadTask) tasks.get(i)).getModel());
        }

        if (callback != null) {
            manager.notifyCallback(callback);
        } else {
            manager.removeTasks(tasks);
        }
    }
}
