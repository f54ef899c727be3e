package com.cx.module.photo.ui;

/**
 * Runs on the UI thread after a scan: starts the group load the first time only.
 */
class FirstGroupLoadRunnable implements Runnable {
    final BaseLoveGroupActivity activity;

    FirstGroupLoadRunnable(BaseLoveGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.firstLaunch) {
            activity.startGroupLoad();
            activity.firstLaunch = false;
        }
    }
}
