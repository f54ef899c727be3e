/*
 * Receives a parsed JSON result or a Volley error, tagged by request type.
 */
package com.cx.module.launcher.network;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * 网络请求返回 回调接口
 */
public interface JsonResponseCallback {

    void onResponse(int type, JSONObject respObject);

    void onError(int type, VolleyError error);

}
