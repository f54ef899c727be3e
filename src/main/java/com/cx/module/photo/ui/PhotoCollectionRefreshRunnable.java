/*
 * Hides the loading dialog of PhotoCollectionActivity on whatever thread runs it.
 */
package com.cx.module.photo.ui;

class PhotoCollectionRefreshRunnable implements Runnable {
    final PhotoCollectionActivity activity;

    PhotoCollectionRefreshRunnable(PhotoCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hideLoadingDialog();
    }
}
