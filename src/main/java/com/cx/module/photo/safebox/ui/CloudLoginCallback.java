/*
 * Handles the first cloud login response: when the result is 0 it stores the returned user id and
 * token in the account manager, then asks the activity to run the follow-up login request with
 * them. Missing data and other result codes hide the loading indicator, and some of them also
 * report a login error.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.utils.PhoneInfoHelper;

class CloudLoginCallback extends ResultCallback<BankUserInfo> {

	final CloudLoginActivity activity;

	CloudLoginCallback(CloudLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int errorCode, String message) {
		activity.hideLoading();
	}

	@Override
	public void onSuccess(Result<BankUserInfo> result) {
		if (result.data == null) {
			activity.hideLoading();
			activity.handleLoginError();
		} else if (result.result == 0) {
			String userId = result.data.userId;
			String user_token = result.data.user_token;

			BankUserInfo userInfo = new BankUserInfo();
			userInfo.userId = userId;
			userInfo.user_token = user_token;
			activity.accountManager
					.setBankUserInfo(userInfo);

			// The pair is saved before this check, so an empty id still replaces the stored
			// account info.
			if (PhoneInfoHelper.isEmptyText(userId)) {
				activity.hideLoading();
				activity.handleLoginError();
			} else {
				activity.requestLogin(userId, user_token);
			}
		} else if (107 == result.result) {
			activity.hideLoading();
			activity.handleLoginError();
		} else {
			// Any result code other than 0 and 107 only hides the loading indicator and reports no
			// error.
			activity.hideLoading();
		}
	}

}
