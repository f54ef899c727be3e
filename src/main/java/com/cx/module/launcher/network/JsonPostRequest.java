/*
 * A Volley request that sends form parameters and parses the response body as a single JSON
 * object. The constructor passes the error listener to the base Request and keeps the success
 * listener. Volley calls getParams to build the body and parseNetworkResponse off the main thread.
 * It then calls deliverResponse, which hands the parsed object to that listener.
 */
package com.cx.module.launcher.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏管道 POST请求 方式 封装类
 */

public class JsonPostRequest extends Request<JSONObject> {

    private final HashMap<String, String> params;
    private final Response.Listener<JSONObject> listener;

    public JsonPostRequest(int method, String url, Response.ErrorListener listener, Response.Listener<JSONObject> response,
            HashMap<String, String> params) {
        super(method, url, listener);
        this.listener = response;
        this.params = params;
    }

    protected void deliverJsonResponse(JSONObject response) {
        listener.onResponse(response);
    }

    @Override

    protected Map<String, String> getParams() {
        // The map is returned as given, and Volley form-encodes it as the POST body.
        return params;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        deliverJsonResponse(response);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(
            NetworkResponse response) {
        Response<JSONObject> parsed;
        try {
            // The charset comes from the Content-Type header, falling back to Volley's default
            // when the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Cache headers are parsed so the queue can apply the server's caching rules to this
            // response.
            parsed = Response.success(new JSONObject(json), HttpHeaderParser
                    .parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Decoding and JSON errors both become a ParseError, which Volley routes to the error
            // listener instead of throwing.
            parsed = Response
                    .error(new ParseError(e));
        } catch (JSONException je) {
            parsed = Response
                    .error(new ParseError(je));
        }
        return parsed;
    }
}
