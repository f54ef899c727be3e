/*
 * Dismisses the add-to-safebox confirmation dialog when its cancel button is pressed, leaving the
 * selection untouched and starting no work.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class AddCancelListener implements DialogInterface.OnClickListener {

    final SecretAddProgressDialog owner;

    AddCancelListener(SecretAddProgressDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
