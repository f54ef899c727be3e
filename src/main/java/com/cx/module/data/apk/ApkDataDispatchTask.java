/*
 * Main-thread task that hands one result list to every UI listener still reachable through its
 * weak reference, skipping listeners already garbage-collected.
 */
package com.cx.module.data.apk;

import java.lang.ref.WeakReference;
import java.util.List;

class ApkDataDispatchTask implements Runnable {
    final ApkNetworkProxy owner;
    final List models;

    ApkDataDispatchTask(ApkNetworkProxy owner, List models) {
        this.owner = owner;
        this.models = models;
    }

    @Override
    public void run() {
        for (WeakReference reference : this.owner.uiListeners) {
            ApkDataListener listener = (ApkDataListener) reference.get();
            if(listener != null) {
                listener.onDataReady(this.models);
            }
        }

    }
}
