/*
 * Runnable that TidyPhotoFragment.startTidy posts to the list view, so the reset and scan happen
 * on a later turn of the UI loop.
 */
package com.cx.tidy.photo.ui.fragment;

class StartTidyRunnable implements Runnable {
    final TidyPhotoFragment fragment;

    StartTidyRunnable(TidyPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.startScan();
    }
}
