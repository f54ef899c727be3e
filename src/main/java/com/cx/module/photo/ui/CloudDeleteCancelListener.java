/*
 * Cancel button of the cloud delete dialog: it dismisses activity.cloudDeleteDialog, not the
 * dialog passed to onClick.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class CloudDeleteCancelListener implements DialogInterface.OnClickListener {

    final PhotoPreviewActivity activity;

    CloudDeleteCancelListener(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cloudDeleteDialog.dismiss();
    }
}
