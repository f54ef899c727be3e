/*
 * Dialog listener that closes the dialog and then finishes the apk download activity.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

/**
 * 退出dialog
 */
class DownloadApkExitListener implements DialogInterface.OnClickListener {
    final DownloadApkActivity activity;

    DownloadApkExitListener(DownloadApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
