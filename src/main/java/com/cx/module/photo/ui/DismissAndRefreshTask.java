package com.cx.module.photo.ui;

class DismissAndRefreshTask implements Runnable {
    final PhotoLoveGroupCreateActivity activity;

    DismissAndRefreshTask(PhotoLoveGroupCreateActivity photolovegroupcreateactivity) {
        activity = photolovegroupcreateactivity;
    }

    /**
     * Hides the progress dialog, then refreshes the selection state.
     */
    public void run() {
        activity.dismissProgress();
        activity.updateSelectedState();
    }
}
