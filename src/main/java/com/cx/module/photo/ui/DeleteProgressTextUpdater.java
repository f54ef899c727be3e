/*
 * Posted after each deleted photo, it fills the progress string resource with the deleted count
 * and the total, for example 3 and 10, and shows it as HTML.
 */
package com.cx.module.photo.ui;

import android.text.Html;

import com.cx.module.photo.PhotoResourceIds;

class DeleteProgressTextUpdater implements Runnable {
    final DeleteProgressTask task;

    DeleteProgressTextUpdater(DeleteProgressTask deleteTask) {
        super();
        task = deleteTask;
    }

    public void run() {
        task.activity.progressInfoText.setText(Html.fromHtml(task.activity.context.getString(PhotoResourceIds.tidy_delete_photo_progress_info, new Object[]{Integer.valueOf(task.activity.deletedCount), Integer.valueOf(task.total)})));
    }
}
