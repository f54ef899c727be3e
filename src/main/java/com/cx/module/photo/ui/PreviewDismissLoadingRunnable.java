/*
 * Dismisses the activity's loading dialog, in the form of a Runnable so it can be posted.
 */
package com.cx.module.photo.ui;

class PreviewDismissLoadingRunnable implements Runnable {

    final PhotoPreviewActivity activity;

    PreviewDismissLoadingRunnable(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
    }
}
