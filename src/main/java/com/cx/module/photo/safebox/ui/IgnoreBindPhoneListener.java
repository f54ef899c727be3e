/*
 * Dialog button that skips phone binding. When SetPhoneFragment has a listener, it sets
 * isIgnoreBindPhone on the logged-in user info and calls onBatteryLevel with 3; the dialog is
 * dismissed either way.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;

class IgnoreBindPhoneListener implements DialogInterface.OnClickListener {
    final SetPhoneFragment fragment;

    IgnoreBindPhoneListener(SetPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.fragment.listener != null) {
            BankUserInfo userInfos = LoginManager.getInstance(this.fragment.getActivity()).getBankUserInfo();
            // With no user info the flag is skipped, but the listener is still called.
            if (userInfos != null) {
                userInfos.isIgnoreBindPhone = true;
            }
            this.fragment.listener.onBatteryLevel(3);
        }
        dialog.dismiss();
    }
}
