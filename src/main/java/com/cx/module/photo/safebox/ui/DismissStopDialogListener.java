/*
 * Dismisses LocalPhotoGroupActivity's shared confirmDialog field rather than the dialog passed to
 * onClick, and does nothing more.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class DismissStopDialogListener implements DialogInterface.OnClickListener {
    final LocalPhotoGroupActivity activity;

    DismissStopDialogListener(LocalPhotoGroupActivity activity) {
this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
this.activity.confirmDialog.dismiss();
    }
}
