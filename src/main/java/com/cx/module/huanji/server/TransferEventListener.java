package com.cx.module.huanji.server;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;

/**
 * Reports of the files the server sends: bytes written, a file done, a receiver done, and a
 * receiver's send cancelled.
 */
public interface TransferEventListener {
    void onProgress(Device remoteDevice, FileInfo fileInfo, long incremental);

    void onSendFinished(String deviceUuid);

    void onFileFinished(String deviceUuid, FileInfo fileInfo);

    void cancel(String deviceUuid);
}
