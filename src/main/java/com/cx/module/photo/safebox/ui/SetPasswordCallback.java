/*
 * Handles the reply to checking the old password in CloudSetPwdFragment's reset flow. A result of
 * 106 sets verifySuccess, clears the input, switches pageType to setting_pwd and reopens the
 * keypad under the reset title with the set-password tip. verifySuccess then steers
 * ChangePasswordResultCallback to its change branch. Any other result shows the wrong-password
 * message; a failure clears verifySuccess and shows the server text.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.log.LogHelper;

class SetPasswordCallback extends ResultCallback<String> {
    final CloudSetPwdFragment fragment;

    SetPasswordCallback(CloudSetPwdFragment cloudSetPwdFragment) {
        this.fragment = cloudSetPwdFragment;
    }

    @Override
    public void onFailure(int status, String errorMsg) {
        this.fragment.dismissLoading();
        // Views and resources are touched only while the fragment is attached to an activity that
        // is not finishing.
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            this.fragment.setNextButtonEnabled(true);
            this.fragment.verifySuccess = false;
            ToastUtils.showToast(this.fragment.getActivity(), errorMsg);
            this.fragment.showInputMessage(errorMsg, this.fragment.getResources().getColor(PhotoColors.cloud_yellow_btn_bg));
        }
    }

    @Override
    public void onSuccess(Result<String> data) {
        this.fragment.dismissLoading();
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            this.fragment.setNextButtonEnabled(true);
            if (106 == data.result) {
                this.fragment.verifySuccess = true;
                // Input is cleared before the keyboard reopens so the new password starts from an
                // empty keypad.
                this.fragment.clearInput();
                this.fragment.pageType = "setting_pwd";
                ToastUtils.showToast(this.fragment.getActivity(), PhotoResourceIds.cloud_pwd_correct);
                this.fragment.showSetTitle(this.fragment.getString(PhotoResourceIds.cloud_reset_pwd_title));
                this.fragment.showInputMessage(this.fragment.getString(PhotoResourceIds.cloud_setpwd_tips), this.fragment.getResources().getColor(PhotoColors.cloud_updating_tips));
                this.fragment.showKeyboard();
                return;
            }
            // Unlike ChangePasswordVerifyCallback, wrong attempts are not counted here.
            LogHelper.logInfo(this.fragment.tag, "error code --" + data.result);
            ToastUtils.showToast(this.fragment.getActivity(), PhotoResourceIds.cloud_pwd_error);
            this.fragment.showInputMessage(this.fragment.getString(PhotoResourceIds.cloud_pwd_error), this.fragment.getResources().getColor(PhotoColors.cloud_yellow_btn_bg));
        }
    }
}
