/*
 * Handles the server reply to a password set or change request from CloudSetPwdFragment. Both
 * outcomes dismiss loading first, then act only while the fragment is attached to a live activity.
 * A result of 900 is success, and the verifySuccess flag set earlier by the verify callbacks
 * decides the branch: a change closes the activity, while a first-time set resets errors, marks
 * the cached user and notifies the listener. Any other result or a failure re-enables the next
 * button and shows a yellow-backed message.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.log.LogHelper;

class ChangePasswordResultCallback extends ResultCallback<String> {
    final CloudSetPwdFragment fragment;

    ChangePasswordResultCallback(CloudSetPwdFragment cloudSetPwdFragment) {
        this.fragment = cloudSetPwdFragment;
    }

    @Override
    public void onFailure(int status, String errorMsg) {
        // Dismissed before the attachment check so the loader is removed even when the fragment
        // has been detached.
        this.fragment.dismissLoading();
        // Touching resources or views on a detached fragment would throw, so the whole UI update
        // is skipped once the fragment is gone or its activity is finishing.
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            this.fragment.setNextButtonEnabled(true);
            ToastUtils.showToast(this.fragment.getActivity(), errorMsg);
            this.fragment.showInputMessage(errorMsg, this.fragment.getResources().getColor(PhotoColors.cloud_yellow_btn_bg));
        }
    }

    @Override
    public void onSuccess(Result<String> data) {
        this.fragment.dismissLoading();
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            this.fragment.setNextButtonEnabled(true);
            if (900 == data.result) {
                // verifySuccess means the old password was already checked, so this reply ends a
                // change: show the change text and close the activity.
                if (this.fragment.verifySuccess) {
                    ToastUtils.showToast(this.fragment.getActivity(), PhotoResourceIds.cloud_changepwd_success);
                    this.fragment.inputTipsView.setText(this.fragment.getString(PhotoResourceIds.cloud_changepwd_success));
                    this.fragment.inputTipsView.setBackgroundColor(this.fragment.getResources().getColor(PhotoColors.cloud_updating_tips));
                    this.fragment.getActivity().finish();
                    return;
                }
                // First-time set: reset the error counter and mark the cached bank user as having
                // a fixed password, when one exists.
                this.fragment.errorCount = 0;
                ToastUtils.showToast(this.fragment.getActivity(), PhotoResourceIds.cloud_setpwd_success);
                this.fragment.inputTipsView.setText(this.fragment.getString(PhotoResourceIds.cloud_setpwd_success));
                this.fragment.inputTipsView.setBackgroundColor(this.fragment.getResources().getColor(PhotoColors.cloud_updating_tips));
                BankUserInfo bUserInfo = LoginManager.getInstance(this.fragment.getActivity()).getBankUserInfo();
                if (bUserInfo != null) {
                    bUserInfo.isFixedPwd = true;
                }
                if (this.fragment.listener != null) {
                    this.fragment.listener.onBatteryLevel(1);
                }
                // Only the reset_pwd page closes the activity; any other page type stays open
                // after a successful set.
                if ("reset_pwd".equals(this.fragment.pageType)) {
                    this.fragment.getActivity().finish();
                    return;
                }
                return;
            }
            LogHelper.logInfo(this.fragment.tag, "error code --" + data.result);
            // The same verifySuccess flag chooses between the change-failed and set-failed texts.
            if (this.fragment.verifySuccess) {
                ToastUtils.showToast(this.fragment.getActivity(), PhotoResourceIds.cloud_changepwd_fail);
                this.fragment.showInputMessage(this.fragment.getString(PhotoResourceIds.cloud_changepwd_fail), this.fragment.getResources().getColor(PhotoColors.cloud_yellow_btn_bg));
                return;
            }
            ToastUtils.showToast(this.fragment.getActivity(), PhotoResourceIds.cloud_setpwd_fail);
            this.fragment.showInputMessage(this.fragment.getString(PhotoResourceIds.cloud_setpwd_fail), this.fragment.getResources().getColor(PhotoColors.cloud_yellow_btn_bg));
        }
    }
}
