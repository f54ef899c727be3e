/*
 * Cancel button of the gesture-mode back confirmation; it only closes the dialog and leaves the
 * email form as it is.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class MailResetCancelListener implements DialogInterface.OnClickListener {

    final EmailFragment fragment;

    MailResetCancelListener(EmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
