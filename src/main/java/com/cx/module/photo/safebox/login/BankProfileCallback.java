/*
 * Second step of the bank login: decrypts the profile string with AesFileCipher.decryptStringCbc,
 * parses the JSON into BankUserInfo with fastjson, then sets userId and user_token from the first
 * step. Every path ends in exactly one call to onBankLoginSucceeded or onBankLoginFailed.
 */
package com.cx.module.photo.safebox.login;

import com.alibaba.fastjson.JSON;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.utils.AesFileCipher;

/**
 * Second step of LoginManager.bankLogin: the profile arrives AES-encrypted and becomes the bank
 * user info.
 */
class BankProfileCallback extends ResultCallback<String> {
    final LoginManager manager;
    final String userId;
    final String userToken;
    final boolean isLocalAccount;

    BankProfileCallback(LoginManager manager, String userId, String userToken,
                        boolean isLocalAccount) {
        this.manager = manager;
        this.userId = userId;
        this.userToken = userToken;
        this.isLocalAccount = isLocalAccount;
    }

    @Override
    public void onSuccess(Result<String> result) {
        // Missing data counts as a failure, and code 0 is again remapped to -1.
        if (result.data == null) {
            manager.onBankLoginFailed(result.result == 0 ? -1 : result.result, result.msg,
                isLocalAccount);
            return;
        }
        BankUserInfo userInfo;
        try {
            userInfo = JSON.parseObject(
                AesFileCipher.decryptStringCbc("PLACEHOLDER_KEY_", result.data), BankUserInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Any decryption or parsing error is reported as -1 with no message.
            manager.onBankLoginFailed(-1, null, isLocalAccount);
            return;
        }
        // These overwrite whatever the decrypted profile held for the id and token.
        userInfo.userId = userId;
        userInfo.user_token = userToken;
        manager.onBankLoginSucceeded(userInfo);
    }

    @Override
    public void onFailure(int errcode, String errMsg) {
        manager.onBankLoginFailed(errcode, errMsg, isLocalAccount);
    }
}
