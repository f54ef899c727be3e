/*
 * Applies the loaded private images to PhotoCollectionActivity on the handler's thread: it hides
 * the loading layout, shows the grid, and then either shows the empty state or fills the adapter.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.module.photo.ui.adapter.ImagesAdapter;
import com.cx.base.ui.MainThreadCallback;
import com.cx.tools.log.LogHelper;

class ImageLoadUiUpdater
        implements Runnable {
    final ImageLoadTask task;

    ImageLoadUiUpdater(ImageLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LogHelper.logInfo(PhotoCollectionActivity.TAG, "uiHandler run");
        this.task.activity.loadingLayout.setVisibility(View.GONE);
        this.task.activity.gridView.setVisibility(View.VISIBLE);
        // A null query result is treated the same as an empty one.
        if (this.task.images == null) {
            this.task.activity.showEmptyState();
        } else {
            this.task.activity.titleBar.setBackClickListener(this.task.activity);
            // The first load creates the adapter with the images and the activity's listeners;
            // later loads reuse it and only swap its items.
            if (this.task.activity.photoAdapter == null) {
                this.task.activity.photoAdapter = new ImagesAdapter(this.task.activity.context, null, -1, false, new MainThreadCallback(
                        this.task.activity.clickListener), this.task.activity.selectionListener, this.task.images, this.task.activity.currentPosition,
                        this.task.activity.currentPosition, this.task.activity.itemListener);
                this.task.activity.gridView.setAdapter(this.task.activity.photoAdapter);
                // Selection is enabled in the title bar only when the first load returns images.
                if (this.task.images.size() > 0) {
                    this.task.activity.titleBar.showSelect();
                } else if (this.task.images.size() == 0) {
                    this.task.activity.showEmptyState();
                }
            } else if (this.task.images.size() == 0) {
                this.task.activity.showEmptyState();
            } else {
                this.task.activity.photoAdapter.setItems(this.task.images);
            }
        }
    }
}
