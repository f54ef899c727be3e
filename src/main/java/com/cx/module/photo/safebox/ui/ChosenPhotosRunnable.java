/*
 * Asks the add activity's adapter to delete the images in the preview screen's static selection
 * list, then posts RefreshAfterChooseRunnable to close the progress dialog and clear the
 * selection.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.ui.PhotoPreviewActivity;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

class ChosenPhotosRunnable implements Runnable {

    final PhotoSecretAddActivity activity;

    ChosenPhotosRunnable(PhotoSecretAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ArrayList chooseList = PhotoPreviewActivity.initialSelectedPaths;
        // chooseList must be non-null here, because size() is called on it before the adapter sees
        // it.
        LogHelper.logInfo(activity.tag, "onActivityResult chooseList.size() = " + chooseList.size());
        activity.adapter.deleteImages(chooseList);
        activity.delayHandler.post(new RefreshAfterChooseRunnable(this));
        PhotoPreviewActivity.startTimeoutTimer();
    }
}
