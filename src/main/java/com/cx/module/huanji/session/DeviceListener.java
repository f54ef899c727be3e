package com.cx.module.huanji.session;

import android.os.Message;

/**
 * Receives the messages of a DelayedHandler.
 */
public interface DeviceListener {
    void handleMessage(Message msg);
}
