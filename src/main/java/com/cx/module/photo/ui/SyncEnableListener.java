/*
 * Confirm button of the group list's enable-sync dialog. A logged-in user gets message 0 with
 * isSync true, which SyncStateHandler applies, plus a loading dialog. Otherwise the cloud login
 * screen opens for a result with request code 200.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.ui.CloudLoginActivity;

class SyncEnableListener implements DialogInterface.OnClickListener {
    final PhotoLoveGroupActivity activity;

    SyncEnableListener(PhotoLoveGroupActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        if (LoginManager.getInstance(activity).isBankLoggedIn()) {
            Message message = activity.handler.obtainMessage(0);
            message.getData().putBoolean("isSync", true);
            activity.handler.sendMessage(message);
            activity.showLoadingDialog();
        } else {
            Intent intent = new Intent(activity, CloudLoginActivity.class);
            activity.startActivityForResult(intent, 200);
        }
        // The dialog closes in both branches.
        activity.syncEnableDialog.dismiss();
    }
}
