/*
 * Runnable that calls onFinish on each DataListener still reachable through the center's weak
 * references; cleared references are skipped.
 */
package com.cx.module.data.center;

import java.lang.ref.WeakReference;

class FinishNotifier implements Runnable {
    final DataLoader<?> center;

    FinishNotifier(DataLoader center) {
        this.center = center;
    }

    @Override
    public void run() {
        for (WeakReference reference : center.refList) {
            DataListener listener = (DataListener)reference.get();
            if (listener != null) {
                listener.onFinish();
            }
        }
    }
}
