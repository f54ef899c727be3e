/*
 * Opens the share only when every shared model has a bitmap, for example 3 bitmaps for 3 models.
 * Otherwise nothing is shown and edit mode stays on.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.utils.PhotoActionHelper;

class ShareResultRunnable implements Runnable {
    final SharePhotosTask task;

    ShareResultRunnable(SharePhotosTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task.shareBitmaps.size() == this.task.sharedModels.size()) {
            PhotoActionHelper.share(this.task.fragment.getActivity(), this.task.sharedModels, this.task.shareBitmaps, new ShareDoneCallback(this));
        }
    }
}
