/*
 * UI-thread step after the group sync that finishes the upload no sooner than 2000 ms after
 * startTime.
 */
package com.cx.module.photo.safebox.ui;

class UploadWaitRunnable implements Runnable {
    final UploadListRunnable task;

    UploadWaitRunnable(UploadListRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Finishes now once 2000 ms have passed. Otherwise it waits a full 2000 ms more rather
        // than the remainder, so a sync done after 500 ms finishes about 2500 ms after start.
        if (System.currentTimeMillis() - task.startTime >= 2000) {
            task.uploadActivity.onUploadFinished();
        } else {
            task.uploadActivity.mainHandler.postDelayed(new DelayedCheckRunnable(this), 2000);
        }
    }
}
