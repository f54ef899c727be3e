/*
 * Cancel button of the download dialog; it only dismisses downloadDialog, so unlike
 * DismissAndResetClickListener no download is started.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class DownloadDialogCancelListener implements DialogInterface.OnClickListener {
    final CloudPhotoFragment fragment;

    DownloadDialogCancelListener(CloudPhotoFragment cloudPhotoFragment) {
        this.fragment = cloudPhotoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.downloadDialog.dismiss();
    }
}
