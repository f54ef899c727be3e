/*
 * Runs on the UI handler after DeletePhotosTask ends, with a per-group map of the images actually
 * deleted. It closes the progress dialog, removes those images from the adapter and re-enables the
 * adapter. It leaves edit mode when every selected image was deleted or the album is now empty.
 */
package com.cx.module.photo.safebox.ui;

import java.util.HashMap;

class DeleteFinishRunnable implements Runnable {
    final HashMap deletedModels;
    final DeletePhotosTask task;

    DeleteFinishRunnable(DeletePhotosTask task, HashMap deletedModels) {
        this.task = task;
        this.deletedModels = deletedModels;
    }

    @Override
    public void run() {
        if (this.task.owner.deleteDialog != null && this.task.owner.deleteDialog.isShowing()) {
            this.task.owner.deleteDialog.dismiss();
            this.task.owner.deleteDialog = null;
        }
        if (this.task.owner.fragment.isAdded()) {
            this.task.owner.fragment.photoAdapter.removeImages(this.deletedModels);
            this.task.owner.fragment.photoAdapter.running.set(true);
            // The counts differ only when the user cancelled midway, for example 3 of 5; edit mode
            // then stays on.
            if (this.task.owner.deletedCount == this.task.owner.totalCount) {
                this.task.owner.fragment.setEditMode(false);
            }
            if (this.task.owner.fragment.photoAdapter != null && this.task.owner.fragment.photoAdapter.getImages().size() == 0) {
                this.task.owner.fragment.updateEmptyState(true, -1);
                this.task.owner.fragment.setBottomBarVisible(false);
                if (this.task.owner.fragment.photoAdapter.isEdit()) {
                    this.task.owner.fragment.setEditMode(false);
                }
            }
        }
    }
}
