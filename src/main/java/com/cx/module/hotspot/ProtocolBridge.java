package com.cx.module.hotspot;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.model.SendReport;
import com.cx.module.huanji.server.SendProgress;
import com.cx.module.huanji.server.TransferConfig;

import java.util.List;

/**
 * Forwards every TransferConfig call unchanged to host.callback. The field is read on each call,
 * so a callback replaced on the host takes effect at once. A null callback fails on the first
 * forwarded call.
 */
class ProtocolBridge implements TransferConfig {
    final TransportManager host;

    ProtocolBridge(TransportManager host) {
        this.host = host;
    }

    @Override
    public int getNameHash(String name) {
        return host.callback.getNameHash(name);
    }

    @Override
    public String getFilesJson(List<Long> ids) {
        return host.callback.getFilesJson(ids);
    }

    @Override
    public void onTransferStart() {
        host.callback.onTransferStart();
    }

    @Override
    public void onStateChanged(int state) {
        host.callback.onStateChanged(state);
    }

    @Override
    public void onSendFile(Device device, FileInfo info, SendProgress progress) {
        host.callback.onSendFile(device, info, progress);
    }

    @Override
    public void onTransportFinished(String taskId, SendReport report) {
        host.callback.onTransportFinished(taskId, report);
    }

    @Override
    public void onTransferStop() {
        host.callback.onTransferStop();
    }

    @Override
    public boolean isDeviceSelected(String deviceUuid) {
        return host.callback.isDeviceSelected(deviceUuid);
    }

    @Override
    public void onCancel() {
        host.callback.onCancel();
    }

    @Override
    public void onTransportResult(String deviceUuid) {
        host.callback.onTransportResult(deviceUuid);
    }

    @Override
    public void onTransferComplete() {
        host.callback.onTransferComplete();
    }

    @Override
    public void onTransportEnd(String deviceUuid) {
        host.callback.onTransportEnd(deviceUuid);
    }
}
