/*
 * Final UI step of a delete run, posted by DeleteRunnable with the images it handled. It closes
 * the progress dialog. If the fragment is still attached, it removes those images from the adapter
 * and re-enables refresh. It leaves check mode and shows the tab bar when every selected image was
 * processed. It shows the empty view for an empty grid and updates the bottom count.
 */
package com.cx.module.photo.ui;

import android.view.View;

import java.util.ArrayList;

class DeleteFinishRunnable implements Runnable {
    final DeleteRunnable parent;
    final ArrayList deletedImages;

    DeleteFinishRunnable(DeleteRunnable parent, ArrayList deletedImages) {
        this.parent = parent;
        this.deletedImages = deletedImages;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (parent.parent.deleteDialog != null && parent.parent.deleteDialog.isShowing()) {
            parent.parent.deleteDialog.dismiss();
            parent.parent.deleteDialog = null;
        }
        if (parent.parent.fragment.isAdded()) {
            parent.parent.fragment.adapter.removeItems(deletedImages);
            parent.parent.fragment.adapter.refreshEnabled.set(true);
            // After a cancel, deleting is below totalCount (for example 3 of 5), so check mode
            // stays on.
            if (parent.parent.deleting == parent.parent.totalCount)
            {
                parent.parent.fragment.toggleCheckMode();
                parent.parent.fragment.activity.tabLayout.setVisibility(View.VISIBLE);
            }
            if (parent.parent.fragment.adapter != null && parent.parent.fragment.adapter.getItems().size() == 0) {
                parent.parent.fragment.showEmptyView();
            }
            parent.parent.fragment.dialogListener.onFinish();
            if (parent.parent.fragment.adapter != null){
                parent.parent.fragment.updateBottomCount(parent.parent.fragment.adapter.getItems().size());
            }
        }
    }
}
