/*
 * Confirm button of the gesture-mode back confirmation; it closes the dialog, clears the address
 * field and has the host show the gesture fragment.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class MailResetConfirmListener implements DialogInterface.OnClickListener {

    final EmailFragment fragment;

    MailResetConfirmListener(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.addressInput.setText("");
        fragment.host.showFragment("gesture", null);
    }
}
