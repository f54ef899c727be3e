package com.cx.module.photo.ui;

/**
 * Lets openPhotoBank be posted and run later.
 */
class RefreshRunnable2 implements Runnable {
    final PhotoMainActivity activity;

    RefreshRunnable2(PhotoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.openPhotoBank();
    }
}
