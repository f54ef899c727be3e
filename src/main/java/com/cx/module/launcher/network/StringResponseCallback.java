/*
 * Receives a raw response string or a Volley error, tagged by request type.
 */
package com.cx.module.launcher.network;

import com.android.volley.VolleyError;

/**
 * 网络请求返回 回调接口
 */

public interface StringResponseCallback {

    void onResponse(int type, String respString);

    void onError(int type, VolleyError error);

}
