package com.cx.module.huanji.session;

import android.os.Handler;
import android.os.Message;

/**
 * Handler on the creating thread's Looper that hands every message to its DeviceListener.
 */
public class DelayedHandler extends Handler {
    private final DeviceListener listener;

    public DelayedHandler(DeviceListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.handleMessage(msg);
        }
    }
}
