/*
 * Handles the reply to TidyPolicyUpdater's single request (type 1). It saves the reply and reports
 * through onResult when its version is higher than the local one.
 */
package com.cx.tools.base;

import com.cx.tools.log.LogHelper;
import com.cx.tools.net.CXHttpSimpleObj;
import com.cx.tools.net.MyResponseError;

import org.json.JSONObject;

class TidyPolicyResponseListener implements CXHttpSimpleObj.IResponseListener {
	final TidyPolicyUpdater updater;

	TidyPolicyResponseListener(TidyPolicyUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void parseNetWorkData(boolean isSucced, JSONObject responseObj, MyResponseError error, int requestType) {
		LogHelper.logInfo(TidyPolicyUpdater.TAG, "responseObj==" + responseObj);
		if (!isSucced) {
			updater.onResult(false, null);
			return;
		}

		switch (requestType) {
		case 1: {// 获取信息
			boolean isUpdate = false;
			// onResult is reached only on failure or for a newer reply. An older or equal reply is
			// only logged, so subclasses hear nothing in that case.
			if (updater.isNewer(responseObj)) {
				isUpdate = TidyPolicyHelper.saveTidyPolicy(updater.context, responseObj);
				updater.onResult(isUpdate, responseObj);
				LogHelper.logInfo(TidyPolicyUpdater.TAG, "isUpdate=");
			} else {
				LogHelper.logInfo(TidyPolicyUpdater.TAG, "!!!isUpdate=");
			}
			break;
		}
		}
	}
}
