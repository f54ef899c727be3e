/*
 * Dialog button handler built with a SetPhoneFragment. On click it closes whichever dialog the
 * framework passes in.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

/**
 * Dismisses only; no fragment state changes.
 */
class SetPhoneCancelListener implements DialogInterface.OnClickListener {
    final SetPhoneFragment fragment;

    SetPhoneCancelListener(SetPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
