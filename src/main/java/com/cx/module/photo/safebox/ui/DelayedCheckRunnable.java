/*
 * Delayed step posted by UploadWaitRunnable; it ends the upload flow by calling onUploadFinished
 * on the activity it reaches through its parent.
 */
package com.cx.module.photo.safebox.ui;

class DelayedCheckRunnable implements Runnable {
    final UploadWaitRunnable parent;

    DelayedCheckRunnable(UploadWaitRunnable waitRunnable) {
        parent = waitRunnable;
    }

    @Override
    public void run() {
        parent.task.uploadActivity.onUploadFinished();
    }
}
