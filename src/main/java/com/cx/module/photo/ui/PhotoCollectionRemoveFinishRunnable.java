/*
 * Posted to the activity's handler after a successful background delete, it finishes the work on
 * the UI thread. It shows a toast, closes the loading dialog and updates the screen.
 */
package com.cx.module.photo.ui;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;

class PhotoCollectionRemoveFinishRunnable  implements Runnable{
    final PhotoCollectionRemoveRunnable runnable;

    PhotoCollectionRemoveFinishRunnable(PhotoCollectionRemoveRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        ToastUtils.showToast(runnable.listener.activity, PhotoResourceIds.un_collection_success_text);
        if ((runnable.listener.activity.progressDialog != null) && (runnable.listener.activity.progressDialog.isShowing())) {
            runnable.listener.activity.progressDialog.dismiss();
            runnable.listener.activity.progressDialog = null;
        }
        // Select mode is left only when every selected photo was removed, e.g. 3 selected and 3
        // deleted.
        if (runnable.listener.selectedCount == runnable.listener.deletedCount) {
            runnable.listener.activity.toggleSelectMode();
        }

        // If the delete emptied the adapter, the activity switches to its empty state.
        if ((runnable.listener.activity.photoAdapter != null) && (runnable.listener.activity.photoAdapter.getItems().size() == 0)) {
            runnable.listener.activity.showEmptyState();
        }
    }
}
