/*
 * Closes the activity's loading dialog when run.
 */
package com.cx.module.photo.ui;

class MainRunnable implements Runnable {
    final PhotoMainActivity activity;

    MainRunnable(PhotoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
    }
}
