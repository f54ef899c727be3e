/*
 * Shows the cloud download tip, 2000 ms after DelayCheckRunnable posts it.
 */
package com.cx.module.photo.ui;

class DelayedReloadRunnable implements Runnable {

    final DelayCheckRunnable owner;

    DelayedReloadRunnable(DelayCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.activity.showCloudDownloadTip();
    }
}
