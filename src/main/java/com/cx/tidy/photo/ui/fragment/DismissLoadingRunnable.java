/*
 * Runnable that TidyPhotoFragment.showLoading posts with a 12000 ms delay; when it runs, it hides
 * the loading dialog.
 */
package com.cx.tidy.photo.ui.fragment;

class DismissLoadingRunnable implements Runnable {
    final TidyPhotoFragment fragment;

    DismissLoadingRunnable(TidyPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.hideLoading();
    }
}
