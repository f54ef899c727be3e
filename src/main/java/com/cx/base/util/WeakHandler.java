/*
 * Handler that forwards each message to a weakly held MessageCallback, so queued messages do not
 * keep the callback's owner alive.
 */
package com.cx.base.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    WeakReference<MessageCallback> callback;

    public WeakHandler(MessageCallback callback) {
        // Callers must hold their own strong reference to the callback. Once it is collected,
        // messages are dropped without notice.
        this.callback = new WeakReference<MessageCallback>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback cb = callback.get();
        if (cb != null) {
            cb.onMessage(msg);
        }
    }
}
