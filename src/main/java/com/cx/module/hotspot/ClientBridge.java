/*
 * Adapts transfer-client events to the TransportManager's callback. Each TransferListener method
 * passes its arguments unchanged to one callback method, reading host.callback at each call. A
 * finished task is reported through onError with its reason, and onMessage goes to getNameHash.
 */
package com.cx.module.hotspot;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.hjclient.ReceiveGroupFilesTask;
import com.cx.module.huanji.hjclient.TransferListener;

class ClientBridge implements TransferListener {
    final TransportManager host;

    ClientBridge(TransportManager host) {
        this.host = host;
    }

    @Override
    public void onFileProgress(Device device, FileInfo info, ReceiveGroupFilesTask task) {
        host.callback.onReceiveFile(device, info, task);
    }

    @Override
    public void onTaskFinished(String reason) {
        host.callback.onError(reason);
    }

    @Override
    public void onRequestResult(String line, Device device, boolean isDevicePointed) {
        host.callback.onDeviceResult(line, device, isDevicePointed);
    }

    @Override
    public void onMessage(String message) {
        host.callback.getNameHash(message);
    }
}
