/*
 * Runs on the detail screen's handler after the preview returned no data: it closes the loading
 * dialog and clears the adapter's selection.
 */
package com.cx.module.photo.ui;

class RefreshAfterRemoveFailRunnable implements Runnable {

    final ApplyPreviewResultRunnable task;

    RefreshAfterRemoveFailRunnable(ApplyPreviewResultRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.dismissLoadingDialog();
        this.task.activity.adapter.clearSelection();
    }
}
