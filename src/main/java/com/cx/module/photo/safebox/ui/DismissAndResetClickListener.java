/*
 * Confirm button of the download dialog: closes the dialog, then starts downloading through the
 * fragment's startDownloadAll.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class DismissAndResetClickListener implements DialogInterface.OnClickListener {
    final CloudPhotoFragment fragment;

    DismissAndResetClickListener(CloudPhotoFragment cloudPhotoFragment) {
        this.fragment = cloudPhotoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed first so the dialog is gone before the download starts.
        this.fragment.downloadDialog.dismiss();
        this.fragment.startDownloadAll();
    }
}
