/*
 * Runnable for the create screen that closes the progress dialog and then refreshes the selected
 * state.
 */
package com.cx.module.photo.ui;

class DismissAndRefreshTask implements Runnable {
    final PhotoLoveGroupCreateActivity activity;

    DismissAndRefreshTask(PhotoLoveGroupCreateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.dismissProgress();
        activity.updateSelectedState();
    }
}
