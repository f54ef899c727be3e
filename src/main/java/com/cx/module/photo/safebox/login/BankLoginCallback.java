/*
 * Handles the server login reply for LoginManager.bankLogin: a success carrying a user id moves on
 * to requestBankProfile, and anything else ends in onBankLoginFailed. Both paths pass on the
 * original isLocalAccount flag, so a refused cached account can still be dropped.
 */
package com.cx.module.photo.safebox.login;

import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.utils.PhoneInfoHelper;

/**
 * First step of LoginManager.bankLogin: the server login gives the user id and token, then the
 * profile is requested.
 */
class BankLoginCallback extends ResultCallback<BankUserInfo> {
    final LoginManager manager;
    final boolean isLocalAccount;

    BankLoginCallback(LoginManager manager, boolean isLocalAccount) {
        this.manager = manager;
        this.isLocalAccount = isLocalAccount;
    }

    @Override
    public void onSuccess(Result<BankUserInfo> result) {
        if (result.result == 0 && result.data != null
            && !PhoneInfoHelper.isEmptyText(result.data.userId)) {
            manager.requestBankProfile(result.data.userId, result.data.user_token, isLocalAccount);
        } else {
            // Code 0 with no data or no user id still counts as a failure, and is reported as -1
            // so 0 never reaches listeners as an error code.
            manager.onBankLoginFailed(result.result == 0 ? -1 : result.result, result.msg,
                isLocalAccount);
        }
    }

    @Override
    public void onFailure(int errcode, String errMsg) {
        manager.onBankLoginFailed(errcode, errMsg, isLocalAccount);
    }
}
