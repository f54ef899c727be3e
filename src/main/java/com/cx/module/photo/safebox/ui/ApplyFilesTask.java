/*
 * Runs through runOnUiThread after LoadFilesTask has stored the activity's groups. It either shows
 * the empty state or hides the loading layout and fills the photo list with a new adapter.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

import com.cx.module.photo.safebox.ui.adapter.LocalPhotoGroupAdapter;

class ApplyFilesTask implements Runnable {
    final LoadFilesTask task;

    ApplyFilesTask(LoadFilesTask task) {
this.task = task;
    }

    @Override
    public void run() {
// A null or empty list returns here, so the list view, adapter and select button are not touched.
if (this.task.activity.groups == null || this.task.activity.groups.size() == 0) {
    this.task.activity.showEmptyState();
    return;
}
this.task.activity.loadingLayout.setVisibility(View.GONE);
this.task.activity.photoListView.setVisibility(View.VISIBLE);
this.task.activity.adapter = new LocalPhotoGroupAdapter(this.task.activity);
this.task.activity.adapter.setGroups(this.task.activity.groups);
this.task.activity.adapter.setSelectionListener(this.task.activity);
this.task.activity.photoListView.setAdapter(this.task.activity.adapter);
this.task.activity.selectButton.setVisibility(View.VISIBLE);
    }
}
