/*
 * Runnable posted to the main looper that hands one successful result to each listener still
 * reachable through its weak reference. References that have been cleared are skipped but stay in
 * the list.
 */
package com.cx.module.data.apk;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

class UiDataNotifier implements Runnable {
    final ApkGameNetworkDataProxy proxy;
    final List data;

    UiDataNotifier(ApkGameNetworkDataProxy proxy, List data) {
        this.proxy = proxy;
        this.data = data;
    }

    @Override
    public void run() {
        for (Iterator<WeakReference<ApkGameDataListener>> it = proxy.listeners.iterator(); it.hasNext(); ) {
            ApkGameDataListener listener = it.next().get();
            if (listener != null) {
                listener.onDataLoaded(data);
            }
        }
    }
}
