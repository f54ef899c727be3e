/*
 * Runnable posted to the main looper that reports a failed request. It passes the APK list, which
 * may be null, to each listener still reachable; cleared references are skipped but not removed.
 */
package com.cx.module.data.apk;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

class UiErrorNotifier implements Runnable {
    final ApkGameNetworkDataProxy proxy;
    final List models;

    UiErrorNotifier(ApkGameNetworkDataProxy proxy, List models) {
        this.proxy = proxy;
        this.models = models;
    }

    @Override
    public void run() {
        for (Iterator<WeakReference<ApkGameDataListener>> it = proxy.listeners.iterator(); it.hasNext(); ) {
            ApkGameDataListener listener = it.next().get();
            if (listener != null) {
                listener.onLoadError(models);
            }
        }
    }
}
