/*
 * Runnable that only hides the fragment's loading indicator when it runs.
 */
package com.cx.module.photo.ui;

class ReloadRunnable implements Runnable {
    final PhotoFragmentByDay fragment;

    ReloadRunnable(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
    }

    @Override
    public void run() {
        this.fragment.dismissLoading();
    }
}
