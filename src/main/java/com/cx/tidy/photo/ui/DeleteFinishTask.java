/*
 * Final step of a delete run, posted by DeleteTask to the activity handler. It closes the progress
 * dialog, regroups and refreshes the list, and reports finish. When no items remain, it shows the
 * empty view and clicks the title bar's back button.
 */
package com.cx.tidy.photo.ui;

class DeleteFinishTask implements Runnable {

    final DeleteTask task;

    DeleteFinishTask(DeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.holder.activity.adapter.getCount() <= 0) {
            this.task.holder.activity.showEmptyView();
        }
        if (this.task.holder.activity.isFinishing() == false && this.task.holder.dialog != null && this.task.holder.dialog.isShowing()) {
            this.task.holder.dialog.cancel();
            // Cleared so that the next startDelete inflates a new dialog and text view.
            this.task.holder.dialog = null;
        }
        this.task.holder.activity.regroupGroups();
        this.task.holder.activity.adapter.notifyDataSetChanged();
        this.task.holder.activity.actionListener.onFinish();
        if (this.task.holder.activity.adapter.getCount() <= 0) {
            this.task.holder.activity.titleBar.getBackView().performClick();
        }
    }
}
