/*
 * NetCallback for uploadEvent requests that logs only the success flag, ignoring the response,
 * error and type.
 */
package com.cx.base.util;

import com.cx.base.net.NetCallback;
import com.cx.tools.log.LogHelper;
import com.cx.tools.net.MyResponseError;

import org.json.JSONObject;

final class ParseResultListener implements NetCallback {

	@Override
	public void onResult(boolean isSuccess, JSONObject response, MyResponseError error, int type) {
		LogHelper.logInfo(LogReporter.TAG, "parseNetWorkData==>" + isSuccess);
	}
}
