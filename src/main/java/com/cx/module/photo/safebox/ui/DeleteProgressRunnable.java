/*
 * Updates the delete progress text from the shared counters, such as 4 of 9. The counters are read
 * when this runs, so the count shown can be ahead of the image that posted it.
 */
package com.cx.module.photo.safebox.ui;

import android.text.Html;

import com.cx.module.photo.PhotoResourceIds;

class DeleteProgressRunnable implements Runnable {
    final DeletePhotosTask task;

    DeleteProgressRunnable(DeletePhotosTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.owner.fragment.isAdded()) {
            this.task.owner.progressText.setText(Html.fromHtml(this.task.owner.fragment.getActivity().getString(PhotoResourceIds.tidy_delete_photo_progress_info, this.task.owner.deletedCount, this.task.owner.totalCount)));
        }
    }
}
