/*
 * Confirm button for LocalPhotoGroupActivity's confirmDialog. It dismisses that shared dialog
 * first and then calls deleteSelectedPhotos with true.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class ConfirmDisableSyncDialogListener implements DialogInterface.OnClickListener {
    final LocalPhotoGroupActivity activity;

    ConfirmDisableSyncDialogListener(LocalPhotoGroupActivity activity) {
this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
this.activity.confirmDialog.dismiss();
this.activity.deleteSelectedPhotos(true);
    }
}
