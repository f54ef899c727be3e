/*
 * Drives PolicyUpdater's two-step fetch. A newer version reply (type 1) triggers the policy
 * request (type 2) through this same listener, and the policy reply is then saved and reported.
 */
package com.cx.tools.base;

import com.cx.tools.net.CXHttpSimpleObj;
import com.cx.tools.net.MyResponseError;

import org.json.JSONObject;

class PolicyResponseListener implements CXHttpSimpleObj.IResponseListener {
	final PolicyUpdater updater;

	PolicyResponseListener(PolicyUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void parseNetWorkData(boolean isSucced, JSONObject responseObj, MyResponseError error, int requestType) {
		if (!isSucced) {
			updater.onResult(false, null);
			return;
		}

		boolean isUpdate = false;
		switch (requestType) {
			case 1: {// 获取版本信息
				if (updater.isNewer(responseObj)) {
					updater.requestPolicyData();
				} else {
					updater.onResult(false, null);
				}
				break;
			}
			case 2: {// 获取策略信息
				// No version check here, because newness was decided at the type 1 step.
				isUpdate = PolicyHelper.savePolicy(updater.context, responseObj);
				updater.onResult(isUpdate, responseObj);
				break;
			}
		}
	}
}
