package com.cx.module.huanji.session;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.model.DeviceConfig;
import com.cx.module.huanji.model.SendReport;
import com.cx.module.huanji.server.SendProgress;

/**
 * Sink for the send side's progress, end and state of a transfer.
 */
public interface ApDiscoverer {
    void onProgress(DeviceConfig config, Device device, FileInfo file, SendProgress progress);

    void onFinished(String id, SendReport report);

    void onStateChanged(int state, String message);
}
