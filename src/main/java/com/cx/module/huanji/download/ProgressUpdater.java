/*
 * ProgressUpdater runs on the task's Handler thread and reports bytesDone / totalBytes in
 * ten-thousandths, capped at 10000, together with the posted state. For example, 2500 of 10000
 * bytes gives 2500. Nothing is sent while totalBytes is 0 or the callback is null.
 */
package com.cx.module.huanji.download;

class ProgressUpdater implements Runnable {
    final DownloadTask task;
    final int state;

    ProgressUpdater(DownloadTask task, int state) {
        this.task = task;
        this.state = state;
    }

    @Override
    public void run() {
        if (task.progressCallback != null && task.totalBytes != 0L) {
            long progress = 10000L * (task.bytesDone) / task.totalBytes;
            long max = progress <= 10000L ? progress : 10000L;
            task.progressCallback.onBytesProgress(max, state);
        }
    }
}
