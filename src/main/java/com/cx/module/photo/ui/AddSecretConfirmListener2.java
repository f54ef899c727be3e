package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the add-secret dialog. It starts the secret assistant, then closes the dialog.
 */
class AddSecretConfirmListener2 implements DialogInterface.OnClickListener {

    final AddSecretClickListener4 owner;

    AddSecretConfirmListener2(AddSecretClickListener4 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.startSecretAssistant();
        dialog.dismiss();
    }
}
