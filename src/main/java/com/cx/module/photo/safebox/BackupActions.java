/*
 * Callbacks invoked when the device screen turns on or off.
 */
package com.cx.module.photo.safebox;

public interface BackupActions {
    void onScreenOn();

    void onScreenOff();
}
