/*
 * Runs the upload queue. While the manager is not stopped, it takes the oldest task and hands it
 * to the manager's pool, sleeping three seconds whenever the queue is empty.
 */
package com.cx.tools.upload;

import com.cx.tools.log.LogHelper;

/**
 * 任务调度线程
 */
class TaskDispatchLoop implements Runnable {
    final UploadTaskManager manager;
    /**
     * True only while run is inside its loop. start() checks it to avoid launching a second loop.
     */
    public boolean running;

    TaskDispatchLoop(final UploadTaskManager manager) {
        this.manager = manager;
        this.running = false;
    }

    @Override
    public void run() {
        this.running = true;
        while (manager.stopped == false) {
            final UploadTask poll = manager.pollTask();
            if (poll != null) {
                // This loop itself runs on the same five-thread pool, so at most four uploads run
                // at once while it is active.
                manager.executor.execute(poll);
            } else {
                try {
                    Thread.sleep(1 * 3000);// 3s
                } catch (InterruptedException e) {
                    LogHelper.logError("fee", UploadTaskManager.TAG + " --> loop thread is interrupted...");
                }
            }
        }
        this.running = false;
    }
}
