/*
 * Posted by ChosenPhotosRefreshRunnable to close the fragment's loading dialog and then refresh
 * its photo adapter.
 */
package com.cx.module.photo.safebox.ui;

class RefreshAfterChooseTask implements Runnable {

    final ChosenPhotosRefreshRunnable task;

    RefreshAfterChooseTask(ChosenPhotosRefreshRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.dismissLoadingDialog();
        task.fragment.photoAdapter.refresh();
    }
}
