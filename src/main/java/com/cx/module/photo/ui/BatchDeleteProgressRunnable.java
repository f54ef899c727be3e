/*
 * Updates the delete-progress text to show deletedCount over the batch total. The count is read
 * when the runnable runs, not when it is posted, so several queued updates may all show the latest
 * value.
 */
package com.cx.module.photo.ui;

import android.text.Html;

import com.cx.module.photo.PhotoResourceIds;

class BatchDeleteProgressRunnable implements Runnable {
    final BatchDeleteRunnable task;
    final int total;

    BatchDeleteProgressRunnable(BatchDeleteRunnable task, int total) {
        this.task = task;
        this.total = total;
    }

    @Override
    public void run() {
        this.task.activity.progressInfoText.setText(Html.fromHtml(this.task.activity.context.getString(PhotoResourceIds.tidy_delete_photo_progress_info, new Object[]{Integer.valueOf(this.task.activity.deletedCount), Integer.valueOf(this.total)})));
    }
}
