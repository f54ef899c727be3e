package com.cx.module.photo.safebox.login;

import com.cx.module.photo.safebox.login.AccountModel.AccountType;

/**
 * QQ/WeChat sign-in state, sent by LoginManager.notifyLoginListeners: 108 start, 109 success,
 * 110 error, 111 logout.
 */
public interface LoginStatusListener {
    void onLoginStart(AccountType accountType);

    void onLoginSuccess(AccountModel model);

    void onLoginError(AccountType accountType, int errcode);

    void onLogout(AccountType accountType);
}
