/*
 * Cancel button of the delete confirmation dialog: it only dismisses the dialog and leaves the
 * selection and any deletion state untouched.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class CancelDeleteDialogListener implements DialogInterface.OnClickListener {
    final DeletePhotosClickListener owner;

    CancelDeleteDialogListener(DeletePhotosClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
