/*
 * Runnable that calls exitIfEmpty on the activity only when the current fragment's adapter holds
 * no images at the moment it runs.
 */
package com.cx.module.photo.ui;

class ExitIfEmptyRunnable implements Runnable {
    final PhotoOftenUseFragmentActivity activity;
    ExitIfEmptyRunnable(PhotoOftenUseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.currentFragment.getAdapter().getImages().size() == 0) {
            activity.exitIfEmpty();
        }
    }
}
