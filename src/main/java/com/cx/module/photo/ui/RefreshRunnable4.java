package com.cx.module.photo.ui;

class RefreshRunnable4 implements Runnable {
    final ColumnCountLayoutListener host;

    RefreshRunnable4(ColumnCountLayoutListener host) {
        this.host = host;
    }

    /**
     * Deferred rebuild: calls the host activity's initAdapter when this runnable runs.
     */
    @Override
    public void run() {
        host.activity.reloadPhotos();
    }
}
