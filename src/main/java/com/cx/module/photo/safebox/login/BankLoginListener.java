package com.cx.module.photo.safebox.login;

/**
 * Result of LoginManager.bankLogin, called on the main thread.
 */
public interface BankLoginListener {
    void onBankLoginSuccess(BankUserInfo userInfo);

    void onBankLoginError(int code, String msg);
}
