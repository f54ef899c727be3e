/*
 * Supplies a request's parameters and HTTP method, which defaults to POST.
 */
package com.cx.module.photo.safebox.net;

import com.android.volley.Request;

import java.util.Map;

public abstract class RequestParams {
    public int method = Request.Method.POST;
    public   abstract Map<String, String> getParams();
}
