/*
 * Shows the cloud download tip once at least 2000 ms have passed since BuildGroupRunnable started;
 * otherwise DelayedReloadRunnable shows it 2000 ms later.
 */
package com.cx.module.photo.ui;

class DelayCheckRunnable implements Runnable {

    final BuildGroupRunnable owner;

    DelayCheckRunnable(BuildGroupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - owner.startTime >= 2000) {
            owner.activity.showCloudDownloadTip();
        } else {
            owner.activity.handler.postDelayed(new DelayedReloadRunnable(this),
                    1000 * 2);
        }
    }
}
