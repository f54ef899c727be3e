package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Button handler that only closes the dialog and leaves the activity untouched.
 */
class DismissDialogListener5 implements DialogInterface.OnClickListener {
    final PreviewDeleteClickListener owner;

    DismissDialogListener5(PreviewDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
