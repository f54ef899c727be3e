package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the add-secret dialog. It closes the dialog without starting the assistant.
 */
class AddSecretCancelListener2 implements DialogInterface.OnClickListener {

    final AddSecretClickListener4 owner;

    AddSecretCancelListener2(AddSecretClickListener4 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
