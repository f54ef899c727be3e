package com.cx.module.photo.ui;

/**
 * Only hides the activity's loading dialog when run.
 */
class RefreshRunnable3 implements Runnable {

    final PhotoPreviewActivity activity;

    RefreshRunnable3(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
    }
}
