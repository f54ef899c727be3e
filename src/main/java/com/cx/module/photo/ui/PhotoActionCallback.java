/*
 * Declares three notifications: a reset, a boolean result and an on/off toggle.
 */
package com.cx.module.photo.ui;

public interface PhotoActionCallback {
    void onReset();

    void onResult(boolean result);

    void onToggle(boolean on);
}
