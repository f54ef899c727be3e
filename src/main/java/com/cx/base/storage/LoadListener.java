/*
 * Callback that DeviceManager.loadDevices calls once its folder scan completes.
 */
package com.cx.base.storage;

public interface LoadListener {

    void onLoaded();

}
