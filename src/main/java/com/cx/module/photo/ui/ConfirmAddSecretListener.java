package com.cx.module.photo.ui;

import android.content.DialogInterface;

/**
 * Confirm button: starts the secret assistant, then closes the dialog.
 */
class ConfirmAddSecretListener implements DialogInterface.OnClickListener {

    final AddSecretClickListener2 parent;

    ConfirmAddSecretListener(AddSecretClickListener2 addSecretClickListener2) {
        parent = addSecretClickListener2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.startSecretAssistant();
        dialog.dismiss();
    }
}
