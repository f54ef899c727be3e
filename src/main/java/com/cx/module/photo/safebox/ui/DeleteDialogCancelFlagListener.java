/*
 * Cancel button of the delete progress dialog: it sets the volatile cancelled flag, which
 * DeletePhotosTask checks before each image on its worker thread.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class DeleteDialogCancelFlagListener implements DialogInterface.OnClickListener {
    final DeletePhotosClickListener owner;

    DeleteDialogCancelFlagListener(DeletePhotosClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.cancelled = true;
    }
}
