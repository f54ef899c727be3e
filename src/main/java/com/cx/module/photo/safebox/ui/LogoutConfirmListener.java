/*
 * Confirm listener of the logout dialog. It closes the dialog, signs out through the fragment's
 * LoginManager and, only if that returns true, opens the main screen flagged as a logout.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.cx.module.photo.ui.PhotoMainActivity;

/**
 * 退出登录
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final CloudSettingFragment fragment;

    LogoutConfirmListener(CloudSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.logoutDialog.dismiss();
        if (fragment.loginManager.logout()) {
            Intent intent = new Intent(fragment.getActivity(), PhotoMainActivity.class);
            // The logout_result extra tells the main screen that it was opened because of a
            // logout.
            intent.putExtra("logout_result", true);
            fragment.getActivity().startActivity(intent);
        }
    }
}
