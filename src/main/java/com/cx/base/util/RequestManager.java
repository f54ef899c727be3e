/*
 * Singleton front for a shared Volley queue. init fetches the queue from VolleyQueue once, and
 * each request then sends a JSONObject body as a POST tagged with its URL.
 */
package com.cx.base.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cx.base.net.VolleyQueue;

import org.json.JSONObject;

public class RequestManager {

    private static volatile RequestManager instance;

    private VolleyQueue volleyManager;
    private RequestQueue requestQueue;


    private RequestManager() {

    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * 将参数名和值拼接成url查询字符串
     */
    public String buildQuery(String[] names, String... values) {
        // Joins names[i]=values[i] with '&' and does no URL encoding: names {a, b} with values {1,
        // 2} give a=1&b=2. values must be at least as long as names.
        if (names == null || names.length == 0) return "";
        if (names.length == 1) return names[0] + "=" + values[0];
        String query = "";
        for (int i = 0, j = names.length; i < j; i++) {
            if (i == 0) {
                query += names[i] + "=" + values[i];
            } else {
                query += "&" + names[i] + "=" + values[i];
            }
        }

        return query;
    }

    /**
     * 初始化，volley mQueue可以全局使用
     */
    public synchronized void init(Context ctx) {
        // Repeated calls keep the first queue.
        if (requestQueue == null) {
            volleyManager = VolleyQueue.getInstance(ctx);
            requestQueue = volleyManager.getRequestQueue();
        }
    }

    public void getRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        postRequest(url, null, listener, errorListener);
    }

    public void postRequest(String url, JSONObject object, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {

        // Before init, the request is dropped and neither listener is called.
        if (requestQueue != null) {
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, url, object, listener, errorListener);
            // Tagging by URL lets callers cancel every request for that URL through
            // RequestQueue.cancelAll.
            jsObjRequest.setTag(url);
            requestQueue.add(jsObjRequest);
        }
    }

}
