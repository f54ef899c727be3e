/*
 * Runnable that LauncherCacheManager posts to the main thread after a failed request. run locks
 * the manager's listener queue and calls onStatusChanged on every listener still reachable, with
 * the request type and the code NetErrorUtil derives from the VolleyError.
 */
package com.cx.module.launcher;

import com.android.volley.VolleyError;
import com.cx.base.net.NetErrorUtil;

import java.lang.ref.WeakReference;

class LauncherErrorNotifier implements Runnable {

    final LauncherCacheManager outer;
    final int type;
    final VolleyError error;

    LauncherErrorNotifier(LauncherCacheManager outer, int type, VolleyError volleyError) {
        this.outer = outer;
        this.type = type;
        this.error = volleyError;
    }

    @Override
    public void run() {
        synchronized (outer.listeners) {
            for (WeakReference<LauncherListener> wf : outer.listeners) {
                LauncherListener listener = wf.get();
                if (listener != null) {
                    listener.onStatusChanged(type, NetErrorUtil.getErrorCode(error));
                }
            }
        }
    }
}
