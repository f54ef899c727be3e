package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the confirm dialog. It only closes the dialog and leaves the owner's state
 * alone.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final DeleteClickListener2 owner;

    DialogDismissListener(DeleteClickListener2 deleteClickListener2) {
        this.owner = deleteClickListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
