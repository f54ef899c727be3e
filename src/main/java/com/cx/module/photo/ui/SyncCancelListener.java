/*
 * Turns off sync from the confirm dialog. It sends message 0 with isSync false to the group list's
 * handler, closes the disable dialog and shows the loading dialog. SyncStateHandler hides that
 * dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.os.Message;

class SyncCancelListener implements DialogInterface.OnClickListener {
    final PhotoLoveGroupActivity activity;

    SyncCancelListener(PhotoLoveGroupActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        Message message = activity.handler.obtainMessage(0);
        message.getData().putBoolean("isSync", false);
        activity.handler.sendMessage(message);
        activity.syncDisableDialog.dismiss();
        activity.showLoadingDialog();
    }
}
