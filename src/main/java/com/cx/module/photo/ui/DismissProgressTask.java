package com.cx.module.photo.ui;

class DismissProgressTask implements Runnable {
    final PhotoLoveGroupCreateActivity activity;

    DismissProgressTask(PhotoLoveGroupCreateActivity photolovegroupcreateactivity) {
        super();
        activity = photolovegroupcreateactivity;
    }

    /**
     * Only hides the progress dialog.
     */
    public void run() {
        activity.dismissProgress();
    }
}
