/*
 * Handles the reply to JieRiDataUpdater's holiday data request (type 3): it records the fetch time
 * and saves the reply when its verCode beats the local one.
 */
package com.cx.tools.base;

import com.cx.tools.log.LogHelper;
import com.cx.tools.net.CXHttpSimpleObj;
import com.cx.tools.net.MyResponseError;
import com.cx.tools.utils.PhoneInfoHelper;

import org.json.JSONObject;

class JieRiDataResponseListener implements CXHttpSimpleObj.IResponseListener {
	final JieRiDataUpdater updater;

	JieRiDataResponseListener(JieRiDataUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void parseNetWorkData(boolean isSucced, JSONObject responseObj, MyResponseError error, int requestType) {
		LogHelper.logInfo(JieRiDataUpdater.TAG, "parseNetWorkData isSucced=" + isSucced + ", responseObj=" + responseObj);
		if (!isSucced) {
			updater.onResult(false, null);
			return;
		}

		// Stored only on success and in seconds, the unit JieRiDataHelper.cycleUpdateIfDue
		// compares against.
		long now = System.currentTimeMillis() / 1000;
		PhoneInfoHelper.putLongPref(updater.context, "key_cycle_jieridata_time", now);
		boolean isUpdate = false;
		switch (requestType) {
		case 3: {// 获取节日信息
			if (updater.isNewer(responseObj)) {
				isUpdate = JieRiDataHelper.saveJieRiData(updater.context, responseObj);
			}
			// The reply is passed on even when it is not newer. isUpdate is true only if it was
			// newer and the file write succeeded.
			updater.onResult(isUpdate, responseObj);
			break;
		}
		}
	}
}
