/*
 * Closing step after RemoveItemsTask. It closes progress, leaves the detail screen if it is empty,
 * shows a success toast and marks the group list for refresh.
 */
package com.cx.module.photo.ui;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;

class RemoveDoneTask implements Runnable {
    final RemoveItemsTask task;

    RemoveDoneTask(RemoveItemsTask task) {
        super();
        this.task = task;
    }

    public void run() {
        task.activity.dismissProgress();
        task.activity.exitIfEmpty();
        ToastUtils.showToast(task.activity, PhotoResourceIds.love_remove_suc_tost);
        PhotoLoveGroupActivity.needsRefresh = true;
    }
}
