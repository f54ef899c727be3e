/*
 * Receives the messages that WeakHandler delivers.
 */
package com.cx.base.util;

import android.os.Message;

public interface MessageCallback {
    void onMessage(Message msg);
}
