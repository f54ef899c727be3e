/*
 * Posted by PreviewResultRunnable when the preview returned no images. It closes the progress
 * indicator and redraws the adapter with the restored selection.
 */
package com.cx.module.photo.ui;

class PreviewEmptyRunnable implements Runnable {
    final PreviewResultRunnable task;

    PreviewEmptyRunnable(PreviewResultRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.dismissProgress();
        this.task.activity.adapter.refresh();
    }
}
