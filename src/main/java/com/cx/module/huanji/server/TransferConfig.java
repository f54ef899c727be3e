/*
 * Callbacks the transfer HTTP server needs from its session: handling posted JSON, listing files
 * by id, checking a peer's UUID, passing on progress, reports and errors, and driving the access
 * point, client IP, Wi-Fi and teardown.
 */
package com.cx.module.huanji.server;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.model.SendReport;

import java.util.List;

/**
 * What the HTTP server asks of the transfer session (implemented by hotspot.ProtocolBridge).
 */
public interface TransferConfig {
    int handlePostData(String json);

    String getTransportList(List<Long> ids);

    boolean checkUuid(String uuid);

    void notifyProgress(Device device, FileInfo info, SendProgress progress);

    void notifyReport(String uuid, SendReport report);

    void onError(int code);

    void release();

    void createAp(String ssid);

    void setClientIp(String ip);

    void disconnect();

    void restoreWifi();

    void finish();
}
