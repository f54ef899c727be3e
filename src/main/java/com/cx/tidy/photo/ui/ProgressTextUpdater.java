/*
 * Posted to the UI handler once per deleted image. It fills the HTML progress string in the
 * progress dialog's info view with deletedCount and totalCount.
 */
package com.cx.tidy.photo.ui;

import android.text.Html;

import com.cx.module.photo.PhotoResourceIds;

class ProgressTextUpdater implements Runnable {
    final UselessDeleteTask task;

    ProgressTextUpdater(UselessDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The counters are read when this runs, not when it was posted, so it can show a count
        // newer than the one at posting.
        this.task.controller.infoView.setText(Html.fromHtml(this.task.controller.activity.getString(PhotoResourceIds.tidy_delete_photo_progress_info, this.task.controller.deletedCount, this.task.controller.totalCount)));
    }
}
