/*
 * Handles the server reply to the unbind-phone request for SetPhoneFragment. Both outcomes hide
 * the loading view. Only while the fragment's activity is alive does it act: it shows a failure
 * toast, or on a 900 result it clears the stored phone and finishes the activity with RESULT_OK.
 */
package com.cx.module.photo.safebox.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.net.ResultCallback;

class UnbindPhoneCallback extends ResultCallback<String> {
    final SetPhoneFragment fragment;

    UnbindPhoneCallback(SetPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int status, String msg) {
        this.fragment.hideLoading();
        // These checks keep the toast off a missing, finishing or detached screen, where getString
        // would need an attached fragment.
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_cancel_bind_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Result<String> t) {
        this.fragment.hideLoading();
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            // Any other result code is handled like a failure callback and only shows the failure
            // toast.
            if (900 == t.result) {
                BankUserInfo userInfo = LoginManager.getInstance(this.fragment.getActivity()).getBankUserInfo();
                if (userInfo != null) {
                    userInfo.isBindPhone = false;
                    // The cached user info is marked unbound and its mobile cleared before the
                    // activity finishes.
                    userInfo.mobile = null;
                }
                Intent intent = new Intent();
                intent.putExtra("is_change_success", "");
                this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                this.fragment.getActivity().finish();
                return;
            }
            Toast.makeText(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.cloud_cancel_bind_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
