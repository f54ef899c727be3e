/*
 * Runs on the activity's delay handler to close the progress dialog, apply the collected list
 * through completeAdd, and so finish the add activity.
 */
package com.cx.module.photo.safebox.ui;

class AddCancelledRunnable implements Runnable {

    final AddProgressCallback callback;

    AddCancelledRunnable(final AddProgressCallback addProgressCallback) {
        callback = addProgressCallback;
    }

    @Override
    public void run() {
        callback.task.owner.dismissProgress();
        callback.task.owner.completeAdd(callback.addedList);
    }
}
