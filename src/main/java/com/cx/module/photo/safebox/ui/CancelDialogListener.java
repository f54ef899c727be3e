package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

/**
 * Dialog click handler for the phone-setting page that dismisses the clicked dialog and takes no
 * further action.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    final SetPhoneFragment fragment;

    CancelDialogListener(SetPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
