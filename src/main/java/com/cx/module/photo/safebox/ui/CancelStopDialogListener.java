/*
 * Cancel button of the stop-sync dialog built by SyncStopDialogListener. It only dismisses the
 * activity's confirmDialog and does not call the sync manager's stop.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class CancelStopDialogListener implements DialogInterface.OnClickListener {
    final SyncStopDialogListener owner;

    CancelStopDialogListener(SyncStopDialogListener syncStopDialogListener) {
this.owner = syncStopDialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
this.owner.activity.confirmDialog.dismiss();
    }
}
