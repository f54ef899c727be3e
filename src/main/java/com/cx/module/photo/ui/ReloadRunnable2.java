package com.cx.module.photo.ui;

/**
 * Runnable that only closes the detail screen's loading dialog.
 */
class ReloadRunnable2 implements Runnable {

    final PhotoLoveGroupDetailActivity activity;

    ReloadRunnable2(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dismissLoadingDialog();
    }
}
