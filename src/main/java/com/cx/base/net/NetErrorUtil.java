/*
 * Maps a Volley failure to a numeric code and a user-facing message from string resources. The
 * codes are 99 for a timeout, 97 for no connection, 98 for other network or unknown errors, and
 * otherwise the HTTP status when a response exists. Messages use request_server_error only for
 * server or auth failures with status 401, 404 or 422; everything else gets network_connect_error.
 */
package com.cx.base.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.cx.base.StringRes;

public class NetErrorUtil {

	/**
	 * 获取Volley网络请求错误码
	 */
	public static int getErrorCode(Object volleyError) {
		int error_code = 98;
		if (volleyError instanceof TimeoutError) {
			error_code = 99;
		} else if (volleyError instanceof NoConnectionError) {
			error_code = 97;
		} else if (volleyError instanceof NetworkError) {
			error_code = 98;
		} else if (volleyError instanceof VolleyError) {
			error_code = 98;
			VolleyError volleyException = (VolleyError) volleyError;
			if (volleyException.networkResponse != null) {
				NetworkResponse response = volleyException.networkResponse;
				// For example, a ServerError with status 500 returns 500; a NetworkError never
				// reaches this branch, so it stays 98 even when it has a response.
				error_code = response.statusCode;
			}
		}
		return error_code;
	}

	/**
	 * 获取网络请求错误信息
	 */
	public static String getErrorMessage(Object volleyError, Context context) {
		String errMsg = "";
		if (volleyError instanceof TimeoutError) {
			errMsg = context.getResources().getString(
					StringRes.network_connect_error);
		} else if (isServerError(volleyError)) {
			errMsg = getServerErrorMessage(volleyError, context);
		} else if (isNetworkError(volleyError)) {
			errMsg = context.getResources().getString(
					StringRes.network_connect_error);
		} else {
			errMsg = context.getResources().getString(
					StringRes.network_connect_error);
		}
		return errMsg;
	}

	/**
	 * 获取服务器返回的错误说明
	 */
	private static String getServerErrorMessage(Object volleyError,
			Context context) {
		String errMsg = "";
		// The cast holds because getErrorMessage only calls this after isServerError, and both of
		// its types are VolleyErrors.
		VolleyError volleyException = (VolleyError) volleyError;
		if (volleyException.networkResponse != null) {
			NetworkResponse response = volleyException.networkResponse;
			switch (response.statusCode) {
			case 401:
			case 404:
			case 422:
				errMsg = context.getResources().getString(
						StringRes.request_server_error);
				break;
			default:
				errMsg = context.getResources().getString(
						StringRes.network_connect_error);
				break;
			}
		} else {
			errMsg = context.getResources().getString(
					StringRes.network_connect_error);
		}
		return errMsg;
	}

	/**
	 * 服务器错误
	 */
	public static boolean isServerError(Object volleyError) {
		// AuthFailureError counts as a server error, so its status also picks the message in
		// getServerErrorMessage.
		if (volleyError instanceof ServerError
				|| volleyError instanceof AuthFailureError) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 网络错误
	 */
	public static boolean isNetworkError(Object volleyError) {
		return volleyError instanceof NetworkError;
	}

}
