/*
 * Runnable wrapper around the activity's openPhotoBank call.
 */
package com.cx.module.photo.ui;

class OpenPhotoBankRunnable implements Runnable {
    final PhotoMainActivity activity;

    OpenPhotoBankRunnable(PhotoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openPhotoBank();
    }
}
