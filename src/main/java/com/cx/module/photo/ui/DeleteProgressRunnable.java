/*
 * Posted to the UI thread after each image is deleted. It fills the progress text with the
 * deleting and totalCount values (for example 2 and 5) and refreshes the bottom count from the
 * adapter's count.
 */
package com.cx.module.photo.ui;

import android.text.Html;

import com.cx.module.photo.PhotoResourceIds;

class DeleteProgressRunnable implements Runnable {
    final DeleteRunnable parent;

    DeleteProgressRunnable(DeleteRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.progressInfo.setText(Html.fromHtml(parent.parent.fragment.activity.getString(
                PhotoResourceIds.tidy_delete_photo_progress_info, new Object[] {Integer.valueOf(parent.parent.deleting), Integer.valueOf(parent.parent.totalCount)})));
        parent.parent.fragment.updateBottomCount(parent.parent.fragment.adapter.getCount());
    }
}
