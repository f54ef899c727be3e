/*
 * Posted by PreviewResultRunnable after images were removed. It closes the progress indicator and
 * updates the select buttons for the reduced list.
 */
package com.cx.module.photo.ui;

class PreviewUpdateRunnable implements Runnable {
    final PreviewResultRunnable task;

    PreviewUpdateRunnable(PreviewResultRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.dismissProgress();
        this.task.activity.updateSelectButtons();
    }
}
