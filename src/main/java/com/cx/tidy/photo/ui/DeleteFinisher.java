/*
 * Runs on the handler after the delete thread ends, and does nothing if the activity is null or
 * finishing. It shows the empty view when no images remain and dismisses the progress dialog. It
 * also calls layoutListener.onFinish, presses back when the list is empty, and refreshes results.
 */
package com.cx.tidy.photo.ui;

class DeleteFinisher implements Runnable {
    final UselessDeleteTask task;

    DeleteFinisher(UselessDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(this.task.controller.activity != null && !this.task.controller.activity.isFinishing()) {
            if(this.task.controller.activity.adapter.getCount() <= 0) {
                this.task.controller.activity.showEmptyView();
            }

            if(this.task.controller.progressDialog != null && this.task.controller.progressDialog.isShowing()) {
                this.task.controller.progressDialog.dismiss();
                // Nulled so that the next startDelete builds a fresh dialog and info view.
                this.task.controller.progressDialog = null;
            }

            this.task.controller.activity.layoutListener.onFinish();
            if(this.task.controller.activity.adapter.getCount() <= 0) {
                this.task.controller.activity.titleBar.getBackView().performClick();
            }

            this.task.controller.activity.showResults();
        }

    }
}
