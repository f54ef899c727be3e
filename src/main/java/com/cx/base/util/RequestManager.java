package com.cx.base.util;

import android.content.Context;

import org.json.JSONObject;

public class RequestManager {

    private static volatile RequestManager instance;

    private RequestQueueManager volleyManager;
    private com.android.volley.m requestQueue;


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
        // Values are not URL-encoded, and values must have at least names.length entries: names
        // {"a","b"} with "1","2" give "a=1&b=2".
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
        // Only the first call builds the queue; later contexts are ignored.
        if (requestQueue == null) {
            volleyManager = RequestQueueManager.getInstance(ctx);
            requestQueue = volleyManager.getRequestQueue();
        }
    }

    /**
     * Delegates with a null body, so it goes out with the same method code as postRequest.
     */
    public void getRequest(String url, com.android.volley.s<JSONObject> listener, com.android.volley.r errorListener) {
        postRequest(url, null, listener, errorListener);
    }

    public void postRequest(String url, JSONObject object, com.android.volley.s<JSONObject> listener,
                            com.android.volley.r errorListener) {

        // Requests made before init are dropped without calling either listener.
        if (requestQueue != null) {
            // 1: POST
            com.android.volley.a.m jsObjRequest = new com.android.volley.a.m(1, url, object, listener, errorListener);
            jsObjRequest.a((Object) url);
            requestQueue.a(jsObjRequest);
        }
    }

}
