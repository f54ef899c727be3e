/*
 * Cancel button of the sync dialog; it only closes the dialog and leaves the stored show time in
 * place.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class SyncMediaCancelListener implements DialogInterface.OnClickListener {
    final SyncDialogRunnable parent;

    SyncMediaCancelListener(SyncDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
