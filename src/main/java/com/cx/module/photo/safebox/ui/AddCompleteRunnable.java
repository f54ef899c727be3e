/*
 * Runs on the activity's delay handler to close the progress dialog and apply the collected list
 * through addToSecret, without finishing the activity.
 */
package com.cx.module.photo.safebox.ui;

class AddCompleteRunnable implements Runnable {

    final AddProgressCallback callback;

    AddCompleteRunnable(final AddProgressCallback addProgressCallback) {
        callback = addProgressCallback;
    }

    @Override
    public void run() {
        callback.task.owner.dismissProgress();
        callback.task.owner.addToSecret(callback.addedList);
    }
}
