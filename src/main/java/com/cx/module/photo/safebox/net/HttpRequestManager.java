/*
 * Sends JSON requests through one shared Volley queue and returns their results to ResultCallback
 * objects on the main thread. sendRequest builds a key from the URL plus its query string, marks
 * it in pendingRequests, and queues a CloudJsonRequest tagged with that key. JsonResponseListener
 * or ErrorListener later clears the mark and calls dispatchCallback, which posts a
 * ResponseDispatcher to the main looper. The key doubles as the Volley tag, so cancelRequests
 * needs the same string, which lastUrl holds after each send.
 */
package com.cx.module.photo.safebox.net;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.cx.module.photo.safebox.login.CloudJsonRequest;
import com.cx.tools.log.LogHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpRequestManager {
    final String TAG = HttpRequestManager.class.getSimpleName();
    private static HttpRequestManager instance;
    private RequestQueue requestQueue;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    Context context;
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Maps a full URL with query string to true while that request is in flight. The listeners
     * remove the entry when a response or error arrives.
     */
    ConcurrentHashMap<String, AtomicBoolean> pendingRequests = new ConcurrentHashMap<>();
    public String lastUrl="";
    private HttpRequestManager(Context context) {
        // The singleton keeps the application context rather than the caller's, so it holds no
        // activity alive.
        this.context = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(this.context);
        PlatformTrustManager.install();
    }

    public static HttpRequestManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpRequestManager.class) {
                if (instance == null) {
                    instance = new HttpRequestManager(context);
                }
            }
        }
        return instance;
    }

    private String buildQueryUrl(String url, Map<String, String> params) {
        if (params == null) {
            return null;
        }
        // buildUpon keeps any query already in url, so those pairs appear in the result too. Only
        // the encoded query is returned, for example a=1&b=x%20y, with no leading question mark.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> element : params.entrySet()) {
            builder.appendQueryParameter(element.getKey(), element.getValue());
        }
        return builder.build().getEncodedQuery();
    }

    private static StringBuilder buildQueryString(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        if (params != null && !params.isEmpty()) {
            builder.append("?");
            for (Map.Entry<String, String> element : params.entrySet()) {
                builder.append(element.getKey());
                builder.append("=");
                builder.append(Uri.encode(element.getValue()));

                // Appends & after every entry but the last, so {a=1, b=x y} gives ?a=1&b=x%20y. A
                // null or empty map gives an empty string, which leaves the URL unchanged. Keys
                // are not encoded.
                if (i != params.size() - 1) {
                    builder.append("&");
                    i++;
                }
            }
        }
        return builder;
    }

    private <T> void addRequest(final Request<T> request, String tag) {
        request.setTag(tag);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this.context);
        }
        requestQueue.add(request);
    }

    <T> void dispatchCallback(final ResultCallback<T> callback, final Object... args) {
        // A null callback or a set cancelled flag drops the result. args[0] must be an Integer:
        // ResponseDispatcher reads 1 as failure and 2 as success.
        if (callback == null || cancelled.get()) return;

        final int code = (Integer) args[0];
        // Posting to the main looper makes every callback run on the main thread.
        mainHandler.post(new ResponseDispatcher(this,code,args,callback));
    }

    private String normalizeUrl(String url) {
        return url;
    }

    public void cancelRequests(String tag) {
        if (requestQueue != null) {
            // Removing the mark lets the same URL be sent again at once. The tag must be the full
            // key, query string included.
            pendingRequests.remove(normalizeUrl(tag));
            LogHelper.logInfo(TAG, "Cancel volley request type:" + normalizeUrl(tag));
            requestQueue.cancelAll(normalizeUrl(tag));
        }
    }

    public <T> void sendRequest(final String url, RequestParams params, final ResultCallback<T> callback) {
        LogHelper.logInfo(TAG, "doHttpRequest -start-- " + params.method);
        cancelled.set(false);
        Map<String, String> requestParams = params.getParams();
        // The key always includes the query string, even for non-GET methods, where the parameters
        // travel in the body.
        lastUrl = url+buildQueryString(requestParams);
        // A request whose URL is still in flight is not sent again.
        if (pendingRequests.get(lastUrl) == null || !pendingRequests.get(lastUrl).get()) {
            pendingRequests.put(lastUrl, new AtomicBoolean(true));
            ErrorListener errorListener = new ErrorListener(this,callback, lastUrl);
            JsonResponseListener listener = null;
            if (callback != null) {
                listener = new JsonResponseListener(this,callback, callback.resultType, lastUrl);
            }
            String realUrl = url;
            CloudJsonRequest request;
            if (requestParams != null) {
                if (params.method == Request.Method.GET) {
                    realUrl = url + buildQueryString(requestParams);
                    request = new CloudJsonRequest(params.method, realUrl, null, listener, errorListener);
                } else {
                    // For non-GET methods the parameters are encoded by buildQueryUrl and passed
                    // as the request body string, while the URL stays bare.
                    request = new CloudJsonRequest(params.method, url, buildQueryUrl(realUrl, requestParams), listener, errorListener);
                }
            } else {
                request = new CloudJsonRequest(params.method, url, null, listener, errorListener);
            }
            request.setContext(context);
            request.setRetryPolicy(request.getRetryPolicy());
            addRequest(request, normalizeUrl(lastUrl));
            LogHelper.logInfo(TAG, "doHttpRequest --send- " + realUrl);
        }
    }

}
