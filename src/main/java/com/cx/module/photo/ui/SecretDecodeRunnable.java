/*
 * Deletes the current image's secret-photo search row and decodes the image through the presenter.
 * It then posts DecodeFinishedRunnable to the activity handler for the UI update.
 */
package com.cx.module.photo.ui;

import com.cx.module.photo.db.PhotoSearchDbHelper;

class SecretDecodeRunnable implements Runnable {

    final PhotoPreviewActivity activity;

    SecretDecodeRunnable(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PhotoSearchDbHelper.getInstance().deleteSecretPhoto(activity.currentImage.getPath());
        activity.presenter.decode(activity.currentImage);
        activity.handler.post(new DecodeFinishedRunnable(this));
    }
}
