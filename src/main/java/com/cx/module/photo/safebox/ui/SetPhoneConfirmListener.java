package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

/**
 * Positive-button handler of the confirmation dialog: it starts bind verification for the phone
 * captured when the dialog was built, and does not dismiss the dialog itself.
 */
class SetPhoneConfirmListener implements DialogInterface.OnClickListener {
    final SetPhoneFragment fragment;
    final String phone;

    SetPhoneConfirmListener(SetPhoneFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fragment.verifyMobileBind(this.phone);
    }
}
