package com.cx.base.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cx.base.net.CommonParams;
import com.cx.base.net.MapParamRequest;
import com.cx.base.net.VolleyQueue;
import com.cx.tools.log.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Form POSTs to the app's servers: blocking (executeSync, off the main thread) or through the
 * shared Volley queue (requestAsync), with the device parameters of CommonParams.
 */
public class HttpRequestHelper {
	private static final String TAG = HttpRequestHelper.class.getSimpleName();
	private static final int TIMEOUT_MS = 15 * 1000;

	private HttpRequestHelper() {
	}

	/** The common device parameters (pkg, grp, ver, usr, imei, ...). */
	public static HashMap<String, String> getDeviceParams(Context context) {
		HashMap<String, String> params = new HashMap<String, String>();
		CommonParams.addCommonParams(params, context);
		return params;
	}

	/**
	 * Posts the params as a form and returns the reply body, or null when the request fails.
	 */
	public static String executeSync(Context context, String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(encodeForm(params).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogHelper.logError(TAG, "executeSync " + url + " -> " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (IOException e) {
			LogHelper.logThrowable(TAG, "executeSync " + url, e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Posts the params through the Volley queue; the listener gets the JSON reply or the error.
	 */
	public static void requestAsync(Context context, Map<String, String> params, String url, final JsonResponseListener listener) {
		MapParamRequest request = new MapParamRequest(url, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (listener != null) {
					listener.onError(error);
				}
			}
		}, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (listener != null) {
					listener.onResponse(response);
				}
			}
		}, params);
		VolleyQueue.getInstance(context.getApplicationContext()).addToQueueWithTag(request, url);
	}

	private static String encodeForm(Map<String, String> params) throws IOException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		}
		return form.toString();
	}
}
