/*
 * Passes one Volley request's outcome to a shared queue of weakly held JsonResponseCallbacks.
 * LauncherApi creates one instance per request, fixing its requestType. On success and on error it
 * logs the event, then calls every callback still reachable, passing that type so a single
 * callback can tell requests apart.
 */
package com.cx.module.launcher.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cx.tools.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 游戏管道网络请求 回调监听
 *
 */
public class JsonResponseListener implements Response.ErrorListener, Response.Listener<JSONObject> {
    private final String TAG = JsonResponseListener.class.getSimpleName();
    /**
     * Echoed back to each callback unchanged.
     */
    private int requestType = -1;
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * This queue is the same object LauncherApi adds to and removes from, so a callback registered
     * after the request started still gets the result.
     */
    private ConcurrentLinkedQueue<WeakReference<JsonResponseCallback>> listeners = null;

    public JsonResponseListener(int requestType , ConcurrentLinkedQueue<WeakReference<JsonResponseCallback>> listeners) {
        super();
        this.requestType = requestType;
        this.listeners = listeners;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LogHelper.logInfo(TAG , "onErrorResponse===arg0"+error.toString());
        pendingCount.decrementAndGet();
        synchronized (listeners) {
            for (WeakReference<JsonResponseCallback> reference : listeners) {
                // Entries whose callback was collected are skipped here; they are pruned only when
                // LauncherApi registers a new callback.
                JsonResponseCallback listener = reference.get();
                if (listener != null)
                    listener.onError(requestType , error);
            }
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        LogHelper.logInfo(TAG , "JSONObject===arg0"+response.toString());
        pendingCount.decrementAndGet();
        synchronized (listeners) {
            for (WeakReference<JsonResponseCallback> reference : listeners) {
                JsonResponseCallback listener = reference.get();
                if (listener != null)
                    listener.onResponse(requestType , response);
            }
        }
    }

}
