/*
 * Cancel listener of the logout dialog; it closes the dialog through the fragment's logoutDialog
 * field and signs nothing out.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

/**
 * 点击取消退出登录
 */
class LogoutCancelListener implements DialogInterface.OnClickListener {
    final CloudSettingFragment fragment;

    LogoutCancelListener(CloudSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.logoutDialog.dismiss();
    }
}
