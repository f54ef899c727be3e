/*
 * Reports a request's outcome: JSON on success, otherwise an error, plus its id.
 */
package com.cx.base.net;

import com.cx.tools.net.MyResponseError;

import org.json.JSONObject;

public interface NetCallback {
	public void onResult(boolean success, JSONObject reponseJson,
			MyResponseError responseError, int requestId);
}
