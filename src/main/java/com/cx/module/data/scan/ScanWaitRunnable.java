/*
 * Waits for a task's scan workers, up to a timeout, then marks the task finished and runs the
 * handler's finish step.
 */
package com.cx.module.data.scan;

import com.cx.tools.log.LogHelper;

import java.util.concurrent.TimeUnit;

/**
 * scan wait runnable.
 */
class ScanWaitRunnable implements Runnable {
    final ScanTask task;
    private long timeoutSeconds;

    ScanWaitRunnable(ScanTask task, long timeoutSeconds) {
        this.task = task;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public void run() {
        LogHelper.logWarning(ScanTask.TAG, "FileScanWaitRunnable run...");

        long begin = System.currentTimeMillis();
        try {
            // await returns when the latch reaches zero or after the timeout, and an exception is
            // only printed; in every case the code below runs, even if workers are still scanning.
            this.task.latch.await(timeoutSeconds, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.task.state = FileScanManager.ScanState.FINISH;
        this.task.fileHandler.onScanFinished(this.task.request);
        LogHelper.logWarning(ScanTask.TAG, "-----------end------------");
        long end = System.currentTimeMillis();
        LogHelper.logWarningArgs(ScanTask.TAG, "the scanRequest: " + this.task.request + " task used time:", (end - begin));
    }
}
