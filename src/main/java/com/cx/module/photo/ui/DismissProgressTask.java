/*
 * Runnable that does only one thing when run: it closes the create screen's progress dialog.
 */
package com.cx.module.photo.ui;

class DismissProgressTask implements Runnable {
    final PhotoLoveGroupCreateActivity activity;

    DismissProgressTask(PhotoLoveGroupCreateActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.dismissProgress();
    }
}
