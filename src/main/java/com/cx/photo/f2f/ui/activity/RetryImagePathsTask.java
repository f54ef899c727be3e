/*
 * Delayed task that sends the image-path request again for the callback's device. It passes the
 * same error counter and device list, so the retry budget keeps shrinking across attempts.
 */
package com.cx.photo.f2f.ui.activity;

class RetryImagePathsTask implements Runnable {
    final ImagePathsCallback callback;

    RetryImagePathsTask(ImagePathsCallback callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.activity.loadImagePaths(this.callback.errCount, this.callback.devices, this.callback.device);
    }
}
