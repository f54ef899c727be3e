package com.cx.module.data.apk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cx.tools.log.LogHelper;

/**
 * Only logs the outcome of a download push request. Neither the response nor the error is passed
 * on to the util or anywhere else.
 */
class DownloadPushListener implements Response.ErrorListener, Response.Listener<String> {
	final ApkNetworkUtil util;

	DownloadPushListener(ApkNetworkUtil util) {
		this.util = util;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// If the error has no message, the concatenation prints "null".
		LogHelper.logInfo(
				"ApkNetworkUtil",
				"ApkNetworkUtil-->DownLoadPushResultListener--->onErrorResponse:"
						+ error.getMessage());
	}

	@Override
	public void onResponse(String response) {
		LogHelper
				.logInfo(
						"ApkNetworkUtil",
						"ApkNetworkUtil-->DownLoadPushResultListener--->onResponse:downloadPush success! response="
								+ response);
	}
}
