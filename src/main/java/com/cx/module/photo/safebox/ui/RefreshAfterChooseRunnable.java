/*
 * Posted by ChosenPhotosRunnable to close the add activity's progress dialog and then clear the
 * adapter's selection.
 */
package com.cx.module.photo.safebox.ui;

class RefreshAfterChooseRunnable implements Runnable {

    final ChosenPhotosRunnable parent;

    RefreshAfterChooseRunnable(ChosenPhotosRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.dismissProgress();
        parent.activity.adapter.clearSelection();
    }
}
