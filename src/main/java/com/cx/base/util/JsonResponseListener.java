package com.cx.base.util;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Result of HttpRequestHelper.requestAsync, delivered on the main thread.
 */
public interface JsonResponseListener {
	void onResponse(JSONObject json);

	void onError(VolleyError error);
}
