/*
 * Runnable wrapper that calls dismissLoading on the often-use activity when it runs.
 */
package com.cx.module.photo.ui;

class DismissLoadingRunnable implements Runnable {
    final PhotoOftenUseFragmentActivity activity;
    DismissLoadingRunnable(PhotoOftenUseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }
}
