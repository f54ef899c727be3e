/*
 * Runnable that LauncherCacheManager posts to the main thread with raw response text. run locks
 * the manager's listener queue and calls dispatchResponse for every listener still reachable, so
 * the text is parsed once per listener on the UI thread.
 */
package com.cx.module.launcher;

import java.lang.ref.WeakReference;

class LauncherDataNotifier implements Runnable {

    final LauncherCacheManager outer;
    final int type;
    final String data;

    LauncherDataNotifier(LauncherCacheManager outer, int type, String data) {
        this.outer = outer;
        this.type = type;
        this.data = data;
    }

    @Override
    public void run() {
        synchronized (outer.listeners) {
            for (WeakReference<LauncherListener> wf : outer.listeners) {
                LauncherListener listener = wf.get();
                if (listener != null) {
                    outer.dispatchResponse(listener, type, data);
                }
            }
        }
    }
}
