/*
 * Implements TransferConfig for the transfer server by forwarding every call to the
 * TransportManager's callback, read from host at each call. Several methods go to callback methods
 * of other names: release calls onStart, onError calls onStep, disconnect calls onPause, finish
 * calls onResume, createAp calls onWarning, restoreWifi calls onFinish and setClientIp calls
 * onInfo.
 */
package com.cx.module.hotspot;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.model.SendReport;
import com.cx.module.huanji.server.SendProgress;
import com.cx.module.huanji.server.TransferConfig;

import java.util.List;

class ProtocolBridge implements TransferConfig {
    final TransportManager host;

    ProtocolBridge(TransportManager host) {
        this.host = host;
    }

    @Override
    public int handlePostData(String name) {
        // handlePostData, getTransportList and checkUuid return the callback's result unchanged.
        return host.callback.getNameHash(name);
    }

    @Override
    public String getTransportList(List<Long> ids) {
        return host.callback.buildKey(ids);
    }

    @Override
    public void release() {
        host.callback.onStart();
    }

    @Override
    public void onError(int state) {
        host.callback.onStep(state);
    }

    @Override
    public void notifyProgress(Device device, FileInfo info, SendProgress progress) {
        host.callback.onSendFile(device, info, progress);
    }

    @Override
    public void notifyReport(String taskId, SendReport report) {
        host.callback.onReport(taskId, report);
    }

    @Override
    public void disconnect() {
        host.callback.onPause();
    }

    @Override
    public boolean checkUuid(String deviceUuid) {
        return host.callback.isAllowed(deviceUuid);
    }

    @Override
    public void finish() {
        host.callback.onResume();
    }

    @Override
    public void createAp(String deviceUuid) {
        host.callback.onWarning(deviceUuid);
    }

    @Override
    public void restoreWifi() {
        host.callback.onFinish();
    }

    @Override
    public void setClientIp(String deviceUuid) {
        host.callback.onInfo(deviceUuid);
    }
}
