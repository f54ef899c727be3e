/*
 * Dismiss listener for the upload activity's network dialog; it closes the dialog through the
 * activity's field and starts nothing.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

/**
 * 关闭对话框
 */
class UploadDismissListener implements DialogInterface.OnClickListener {
    final CloudUploadActivity activity;

    UploadDismissListener(CloudUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.networkDialog.dismiss();
    }
}
