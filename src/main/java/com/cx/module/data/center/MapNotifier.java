/*
 * Runnable that gives one data map to every listener still held by the center's weak references,
 * through onData. Collected listeners are skipped, and every listener gets the same map instance.
 */
package com.cx.module.data.center;

import java.lang.ref.WeakReference;
import java.util.Map;

class MapNotifier implements Runnable {
    final DataLoader<?> center;
    final Map data;

    MapNotifier(DataLoader center, Map data) {
        this.center = center;
        this.data = data;
    }

    @Override
    public void run() {
        for (WeakReference reference : center.refList) {
            DataListener listener = (DataListener)reference.get();
            if (listener != null) {
                listener.onData(data);
            }
        }
    }
}
