/*
 * Closes the detail screen's loading dialog; as a Runnable it can be posted to a handler or
 * thread.
 */
package com.cx.module.photo.ui;

class LoveDetailDismissLoadingRunnable implements Runnable {

    final PhotoLoveGroupDetailActivity activity;

    LoveDetailDismissLoadingRunnable(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dismissLoadingDialog();
    }
}
