package com.cx.tidy.photo.ui.fragment;

/**
 * Posted by showLoading to close the dialog after the 12000 ms timeout.
 */
class DismissLoadingRunnable implements Runnable {
    final TidyPhotoFragment fragment;

    DismissLoadingRunnable(TidyPhotoFragment tidyPhotoFragment) {
        this.fragment = tidyPhotoFragment;
    }

    @Override
    public void run() {
        this.fragment.hideLoading();
    }
}
