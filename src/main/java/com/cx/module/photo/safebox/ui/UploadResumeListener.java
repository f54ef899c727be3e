/*
 * Resume listener for the upload activity's network dialog: it closes the dialog and then calls
 * upload with true.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class UploadResumeListener implements DialogInterface.OnClickListener {
    final CloudUploadActivity activity;

    UploadResumeListener(CloudUploadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.networkDialog.dismiss();
        activity.upload(true);
    }
}
