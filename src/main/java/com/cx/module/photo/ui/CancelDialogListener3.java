package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Cancel button handler: closes the dialog and changes nothing else.
 */
class CancelDialogListener3 implements DialogInterface.OnClickListener {
    final DeleteClickListener3 owner;

    CancelDialogListener3(DeleteClickListener3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
