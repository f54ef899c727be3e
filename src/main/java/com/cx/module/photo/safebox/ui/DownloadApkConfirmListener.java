/*
 * Confirm listener for the apk download dialog. It closes the dialog and starts the activity's
 * download, creating the download task first if none exists yet.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

import com.cx.base.download.DownloadTask;

/**
 * 开始下载apk
 */
class DownloadApkConfirmListener implements DialogInterface.OnClickListener {
    final DownloadApkActivity activity;

    DownloadApkConfirmListener(DownloadApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The task is built lazily from apkModel and its filePath, so a second confirm reuses the
        // existing task; either way startDownload runs.
        if (activity.downloadTask == null) {
            activity.downloadTask = new DownloadTask<>(activity.apkModel, activity.apkModel.filePath);
            activity.startDownload();
        } else {
            activity.startDownload();
        }
    }
}
