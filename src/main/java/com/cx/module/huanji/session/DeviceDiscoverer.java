package com.cx.module.huanji.session;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.hjclient.ReceiveGroupFilesTask;
import com.cx.module.huanji.model.DeviceConfig;
import com.cx.module.huanji.model.ReciverReport;

/**
 * Sink for the receive side's progress and end of a transfer.
 */
public interface DeviceDiscoverer {
    void onProgress(DeviceConfig config, Device device, FileInfo file, ReceiveGroupFilesTask task);

    void onFinished(String uuid, ReciverReport report);
}
