package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Cancel button: closes the dialog without moving any photos.
 */
class DismissDialogListener6 implements DialogInterface.OnClickListener {
    final SearchDetailAddSecretClickListener listener;

    DismissDialogListener6(SearchDetailAddSecretClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
