/*
 * Logs the current image when one is set, then shows the cloud delete confirmation either way, so
 * a null image still opens the dialog.
 */
package com.cx.module.photo.ui;

import android.view.View;

import com.cx.tools.log.LogHelper;

class LogClickListener implements View.OnClickListener {

    final PhotoPreviewActivity activity;

    LogClickListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentImage != null) {
            LogHelper.logInfo(activity.tag, " curImage = " + activity.currentImage);
        }
        activity.showCloudDeleteConfirm();
    }
}
