/*
 * Dialog button that turns photo sync off in MySetActivity. The allowSyncPhoto field changes only
 * after updateSyncPhoto(false) has returned.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, calls updateSyncPhoto(false), then clears allowSyncPhoto.
 */
class DisableGestureDialogListener implements DialogInterface.OnClickListener {
    final MySetActivity activity;

    DisableGestureDialogListener(MySetActivity activity) {
this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
dialog.dismiss();
this.activity.updateSyncPhoto(false);
this.activity.allowSyncPhoto = false;
    }
}
