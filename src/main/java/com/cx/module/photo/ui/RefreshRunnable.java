/*
 * Runnable that calls the fragment's refreshData when it is run.
 */
package com.cx.module.photo.ui;

class RefreshRunnable implements Runnable {
    final PhotoFragment fragment;

    RefreshRunnable(PhotoFragment photoFragment) {
        fragment = photoFragment;
    }

    @Override
    public void run() {
        fragment.refreshData();
    }
}
