package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the dialog. The stored fragment is not used.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final PhotoFragment fragment;

    DismissDialogListener(PhotoFragment PhotoFragment) {
        fragment = PhotoFragment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
