package com.cx.module.photo.ui;

import android.content.DialogInterface;

import com.cx.module.photo.safebox.login.PrefsUtil;

/**
 * The dialog's open button: stores 1 (on) under background_upload_switch, then closes the dialog.
 */
class BackgroundUploadListener implements DialogInterface.OnClickListener {
    final PhotoMainActivity activity;

    BackgroundUploadListener(PhotoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PrefsUtil.putInt(activity.context, "background_upload_switch", 1);
        dialog.dismiss();
    }
}
