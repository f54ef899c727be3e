/*
 * Handles the server's answer to a phone bind or change request, for the phone number the callback
 * was created with. Both paths act only while the fragment is attached and its activity is not
 * finishing, and both hide the loading first. The outcome depends on the result code and on the
 * fragment's intentType, which is set_phone, forget_pwd or something else.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.net.ResultCallback;

class SetPhoneCallback extends ResultCallback<String> {
    final SetPhoneFragment fragment;
    final String phone;

    SetPhoneCallback(SetPhoneFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onFailure(int errorCode, String content) {
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            this.fragment.hideLoading();
            ToastUtils.showToast(this.fragment.getActivity(), content);
            this.fragment.tipsText.setText(this.fragment.getString(PhotoResourceIds.cloud_setphone_tips1));
            this.fragment.tipsText.setBackgroundColor(this.fragment.getResources().getColor(PhotoColors.cloud_yellow_btn_bg));
            // Clears the pending phone so that a failed number is not kept.
            this.fragment.changedPhone = null;
        }
    }

    @Override
    public void onSuccess(Result<String> result) {
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            this.fragment.hideLoading();
            // 900 is success. Going by the messages shown, 904 is a bind or change failure, 104 a
            // wrong code and 105 an expired code; any other code only hides the loading.
            if (900 == result.result) {
                boolean setPhone = "set_phone".equals(this.fragment.intentType);
                if (setPhone) {
                    ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_bind_success));
                    // With a listener, the flow continues through it with step 3; without one, the
                    // phone is stored and the page finishes with a result.
                    if (this.fragment.listener != null) {
                        this.fragment.listener.onBatteryLevel(3);
                    } else {
                        this.fragment.changedPhone = this.phone;
                        this.fragment.finishWithResult();
                    }
                } else {
                    boolean forgetPwd = "forget_pwd".equals(this.fragment.intentType);
                    if (forgetPwd) {
                        // For a forgotten password, success opens a new SetPhoneActivity in
                        // forget_pwd mode and closes this one.
                        Intent intent = new Intent(this.fragment.getActivity(), SetPhoneActivity.class);
                        intent.putExtra("intent_type", "forget_pwd");
                        this.fragment.startActivity(intent);
                        this.fragment.getActivity().finish();
                    } else {
                        this.fragment.changedPhone = this.phone;
                        this.fragment.finishWithResult();
                    }
                }
                // The cached bank user is updated for every intent type, after the navigation
                // above has run.
                BankUserInfo userInfo = LoginManager.getInstance(this.fragment.getActivity()).getBankUserInfo();
                if (userInfo != null) {
                    userInfo.isBindPhone = true;
                    userInfo.mobile = this.phone;
                }
            } else if (904 == result.result) {
                boolean setPhone = "set_phone".equals(this.fragment.intentType);
                if (setPhone) {
                    ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_bind_fail));
                } else {
                    ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_change_fail));
                    // Only the change path clears the pending phone; a failed bind leaves it as it
                    // was.
                    this.fragment.changedPhone = null;
                }
            } else if (104 == result.result) {
                ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_code_error));
            } else if (105 == result.result) {
                ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_code_timeout));
            }
        }
    }
}
