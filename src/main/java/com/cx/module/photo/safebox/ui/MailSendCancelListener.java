/*
 * Cancel button of the "back_door" send confirmation; it closes the dialog without sending and
 * leaves the input unchanged.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class MailSendCancelListener implements DialogInterface.OnClickListener {

    final EmailFragment fragment;

    MailSendCancelListener(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
