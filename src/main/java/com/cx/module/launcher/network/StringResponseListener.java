/*
 * Passes one Volley string response or error to a shared queue of weakly held
 * StringResponseCallbacks. LauncherApi creates one instance per request with its requestType. Each
 * path calls every callback still reachable, passing that type so one callback can serve several
 * requests.
 */
package com.cx.module.launcher.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 游戏管道网络请求 回调监听
 *
 */
public class StringResponseListener implements Response.ErrorListener, Response.Listener<String> {
    private final String TAG = StringResponseListener.class.getSimpleName();
    /**
     * Echoed unchanged to every callback.
     */
    private int requestType = -1;
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Shared with LauncherApi, so the callback set at delivery time is the one that gets notified.
     */
    private ConcurrentLinkedQueue<WeakReference<StringResponseCallback>> listeners = null;

    public StringResponseListener(int requestType , ConcurrentLinkedQueue<WeakReference<StringResponseCallback>> listeners) {
        super();
        this.requestType = requestType;
        this.listeners = listeners;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        pendingCount.decrementAndGet();
        synchronized (listeners) {
            for (WeakReference<StringResponseCallback> reference : listeners) {
                // Callbacks already collected are skipped, not removed; pruning happens in
                // LauncherApi.addCallback.
                StringResponseCallback listener = reference.get();
                if (listener != null)
                    listener.onError(requestType , error);
            }
        }
    }

    @Override
    public void onResponse(String response) {
        pendingCount.decrementAndGet();
        synchronized (listeners) {
            for (WeakReference<StringResponseCallback> reference : listeners) {
                StringResponseCallback listener = reference.get();
                if (listener != null)
                    listener.onResponse(requestType , response);
            }
        }
    }

}
