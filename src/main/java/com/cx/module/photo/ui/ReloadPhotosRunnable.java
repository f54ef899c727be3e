/*
 * Reloads the activity's photos, reached through the column-count layout listener that holds this
 * runnable.
 */
package com.cx.module.photo.ui;

class ReloadPhotosRunnable implements Runnable {
    final ColumnCountLayoutListener host;

    ReloadPhotosRunnable(ColumnCountLayoutListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.reloadPhotos();
    }
}
