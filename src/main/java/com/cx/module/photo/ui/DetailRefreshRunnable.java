/*
 * Hides the detail activity's share loading indicator when run, undoing what
 * DetailCallbackListener shows.
 */
package com.cx.module.photo.ui;

class DetailRefreshRunnable implements Runnable {
    final PhotoSearchGroupDetailActivity activity;

    DetailRefreshRunnable(PhotoSearchGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dismissShareLoading();
    }
}
