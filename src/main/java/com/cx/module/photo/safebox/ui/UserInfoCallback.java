/*
 * Completes the cloud login once the user id and token are known. The response data is an
 * encrypted string that is decrypted with AES-CBC and parsed as JSON into account info. That info
 * is merged with the constructor's id and token and saved in the account manager, then the
 * activity is marked logged in and closed. Missing data, a request failure or any decrypt or parse
 * exception reports a login error.
 */
package com.cx.module.photo.safebox.ui;

import com.alibaba.fastjson.JSON;
import com.cx.base.util.ToastUtils;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.AesFileCipher;

class UserInfoCallback extends ResultCallback<String> {

	final String userId;
	final String userToken;
	final CloudLoginActivity activity;

	UserInfoCallback(CloudLoginActivity activity, String userId,
			String userToken) {
		this.activity = activity;
		this.userId = userId;
		this.userToken = userToken;
	}

	@Override
	public void onFailure(int errorCode, String message) {
		activity.handleLoginError();
		if (!activity.isFinishing()) {
			ToastUtils.showToast(activity.context,
					PhotoResourceIds.cloud_login_error);
		}
		activity.hideLoading();
	}

	@Override
	public void onSuccess(Result<String> result) {
		if (result.data == null) {
			activity.hideLoading();
			activity.handleLoginError();
			if (!activity.isFinishing()) {
				ToastUtils.showToast(activity.context,
						PhotoResourceIds.cloud_login_error);
			}
			return;
		}

		activity.hideLoading();

		try {
			// Any exception from the cast, decryption, parsing or saving, including a null parse
			// result, lands in the catch. The catch reports a login error but shows no toast, and
			// the loading indicator was already hidden above.
			String userData = (String) result.data;
			String temp = AesFileCipher
					.decryptStringCbc(
							"PLACEHOLDER_KEY_", userData);
			BankUserInfo userInfo = JSON
					.parseObject(temp, BankUserInfo.class);
			userInfo.userId = userId;
			userInfo.user_token = userToken;

			activity.accountManager
					.setBankUserInfo(userInfo);

			if (!activity.isFinishing()) {
				ToastUtils.showToast(activity.context,
						PhotoResourceIds.cloud_user_login_success);
			}
			activity.loginSucceeded = true;
			activity.onBackPressed();
			LogHelper.logInfo(activity.tag, "Get user info:" + userInfo);

		} catch (Exception e) {
			e.printStackTrace();
			activity.handleLoginError();
		}
	}

}
