/*
 * Confirm button of the stop-sync dialog. On the LocalPhotoGroupActivity reached through the
 * owning SyncStopDialogListener, it dismisses the dialog, drops the pending group, stops the sync
 * manager and dismisses the progress display.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class ConfirmStopDialogListener implements DialogInterface.OnClickListener {
    final SyncStopDialogListener owner;

    ConfirmStopDialogListener(SyncStopDialogListener syncStopDialogListener) {
this.owner = syncStopDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
this.owner.activity.confirmDialog.dismiss();
this.owner.activity.pendingGroup = null;
this.owner.activity.syncManager.stop();
this.owner.activity.dismissProgress();
    }
}
