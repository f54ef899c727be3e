/*
 * Runs on the detail screen's handler after previewed images were removed: it closes the loading
 * dialog and then calls the activity's exitIfEmpty.
 */
package com.cx.module.photo.ui;

class RefreshAfterRemoveRunnable implements Runnable {

    final ApplyPreviewResultRunnable task;

    RefreshAfterRemoveRunnable(ApplyPreviewResultRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.dismissLoadingDialog();
        this.task.activity.exitIfEmpty();
    }
}
