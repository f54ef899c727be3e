/*
 * Confirm button of the sync dialog: closes it and opens LocalPhotoGroupActivity, reaching the
 * context through SyncDialogRunnable and then LocalCheckRunnable.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.cx.module.photo.safebox.ui.LocalPhotoGroupActivity;

class SyncConfirmListener implements DialogInterface.OnClickListener {
    final SyncDialogRunnable parent;

    SyncConfirmListener(SyncDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.parent.activity.context.startActivity(new Intent(parent.parent.activity.context, LocalPhotoGroupActivity.class));
    }
}
