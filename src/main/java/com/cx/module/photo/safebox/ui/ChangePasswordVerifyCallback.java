/*
 * Handles the server reply to verifying the current password in CloudSetPwdFragment. A result of
 * 106 marks the password verified, resets the attempt counter and clears the cached user's
 * isVerify flag, then either opens SetPhoneActivity for a result on the change_phone_verify page
 * or ends the fragment through finishWithResult. Any other result counts a wrong attempt in
 * inputCount, and a failure clears verifySuccess and shows the server text.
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
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

class ChangePasswordVerifyCallback extends ResultCallback<String> {
    final CloudSetPwdFragment fragment;

    ChangePasswordVerifyCallback(CloudSetPwdFragment cloudSetPwdFragment) {
        this.fragment = cloudSetPwdFragment;
    }

    @Override
    public void onFailure(int status, String errorMsg) {
        this.fragment.dismissLoading();
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            LogHelper.logInfo(this.fragment.tag, "onRequestError=>" + errorMsg + "," + status);
            this.fragment.setNextButtonEnabled(true);
            this.fragment.verifySuccess = false;
            this.fragment.showInputMessage(errorMsg, this.fragment.getResources().getColor(PhotoColors.cloud_yellow_btn_bg));
            // The toast is skipped for empty text, but the inline message is still set with that
            // text.
            if (!PhoneInfoHelper.isEmptyText(errorMsg)) {
                ToastUtils.showToast(this.fragment.getActivity(), errorMsg);
            }
        }
    }

    @Override
    public void onSuccess(Result<String> data) {
        this.fragment.dismissLoading();
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            this.fragment.setNextButtonEnabled(true);
            if (106 == data.result) {
                this.fragment.inputCount = 0;
                this.fragment.verifySuccess = true;
                BankUserInfo bInfo = LoginManager.getInstance(this.fragment.getActivity()).getBankUserInfo();
                if (bInfo != null) {
                    bInfo.isVerify = false;
                }
                if ("change_phone_verify".equals(this.fragment.pageType)) {
                    Intent intent = new Intent(this.fragment.getActivity(), SetPhoneActivity.class);
                    intent.putExtra("intent_type", "change_phone");
                    // Started through the fragment with request code 100, so the reply returns to
                    // this fragment's onActivityResult rather than the activity's.
                    this.fragment.startActivityForResult(intent, 100);
                    return;
                }
                this.fragment.finishWithResult();
                return;
            }
            LogHelper.logInfo(this.fragment.tag, "error code --" + data.result);
            // Every third wrong reply in a row shows a stronger toast and restarts the count:
            // attempts 1 and 2 toast cloud_pwd_error, attempt 3 toasts cloud_pwd_third_err and
            // sets inputCount back to 0.
            this.fragment.inputCount++;
            if (this.fragment.inputCount >= 3) {
                this.fragment.inputCount = 0;
                ToastUtils.showToast(this.fragment.getActivity(), PhotoResourceIds.cloud_pwd_third_err);
            } else {
                ToastUtils.showToast(this.fragment.getActivity(), PhotoResourceIds.cloud_pwd_error);
            }
            // The inline message shows the plain error text on every wrong attempt, including the
            // third.
            this.fragment.showInputMessage(this.fragment.getString(PhotoResourceIds.cloud_pwd_error), this.fragment.getResources().getColor(PhotoColors.cloud_yellow_btn_bg));
        }
    }
}
