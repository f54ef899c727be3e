/*
 * Confirm handler for the add-to-secret dialog: it reaches the fragment through the owning click
 * listener, sends the selected photos to the secret box, then closes the dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class AddSecretConfirmListener
        implements DialogInterface.OnClickListener {
    final AddSecretClickListener clickListener;

    AddSecretConfirmListener(AddSecretClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.clickListener.fragment.sendToSecretBox();
        dialog.dismiss();
    }
}
