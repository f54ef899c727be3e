/*
 * Cancel handler for the add-to-secret confirmation dialog built by AddSecretClickListener; it
 * only closes the dialog and leaves the photo selection untouched.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class AddSecretCancelListener
        implements DialogInterface.OnClickListener {
    final AddSecretClickListener clickListener;

    AddSecretCancelListener(AddSecretClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
