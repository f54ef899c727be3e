package com.cx.module.photo.ui;

import android.content.DialogInterface;

import java.util.HashMap;

/**
 * Moves the selection that was captured when the dialog was built, then closes the dialog.
 */
class AddSecretConfirmListener3 implements DialogInterface.OnClickListener {
    final AddSecretClickListener5 listener;
    final HashMap items;

    AddSecretConfirmListener3(AddSecretClickListener5 listener, HashMap items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.listener.activity.moveToSecret(items);
        dialog.dismiss();
    }
}
