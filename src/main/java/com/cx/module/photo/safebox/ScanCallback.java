/*
 * Callback for per-item scan updates with a count and success flag, then completion.
 */
package com.cx.module.photo.safebox;

public interface ScanCallback {

    void onItemUpdated(int count,boolean success);

    void onCompleted();
}
