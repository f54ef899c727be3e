/*
 * Exit button of the low-space dialog: closes that dialog, finishes the activity, then kills the
 * app's own process.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener {
    final PhotoMainActivity activity;

    ExitClickListener(PhotoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.spaceLowDialog.dismiss();
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
