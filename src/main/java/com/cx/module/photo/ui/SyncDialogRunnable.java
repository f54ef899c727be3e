/*
 * Shows the sync dialog built by DialogManager, with SyncConfirmListener on the confirm button and
 * SyncMediaCancelListener on cancel.
 */
package com.cx.module.photo.ui;

import com.cx.base.widgets.DialogManager;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.login.PrefsUtil;

class SyncDialogRunnable implements Runnable {
    final LocalCheckRunnable parent;

    SyncDialogRunnable(LocalCheckRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        DialogManager.showSimpleDialog(parent.activity.context, parent.activity.getString(PhotoResourceIds.cloud_local_sync_media_tip), parent.activity.getString(PhotoResourceIds.cloud_sync_media_pool),
                new SyncConfirmListener(this),
                parent.activity.getString(PhotoResourceIds.cancel),
                new SyncMediaCancelListener(this)).show();
        // Records the time the dialog was shown, in milliseconds, under sync_media_dialog_time.
        PrefsUtil.putLong(parent.activity.context, "sync_media_dialog_time", System.currentTimeMillis());
    }
}
