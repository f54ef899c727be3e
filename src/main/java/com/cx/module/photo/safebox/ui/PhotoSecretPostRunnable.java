/*
 * Posted to the grid by PhotoSecretLayoutListener, it calls the activity's loadImages once
 * pendingIndex has been computed from the layout.
 */
package com.cx.module.photo.safebox.ui;

class PhotoSecretPostRunnable implements Runnable {
    final PhotoSecretLayoutListener parentListener;

    PhotoSecretPostRunnable(PhotoSecretLayoutListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        this.parentListener.activity.loadImages();
    }
}
