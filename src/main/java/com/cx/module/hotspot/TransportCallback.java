/*
 * Callback that TransportManager stores through setCallback. It covers lifecycle notices (start,
 * error, warning, info, step, pause, resume, finish), per-file send and receive hand-offs, device
 * results and reports, a permission check on a key, and helpers that hash a path and build a key
 * from a list of longs.
 */
package com.cx.module.hotspot;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.hjclient.ReceiveGroupFilesTask;
import com.cx.module.huanji.model.SendReport;
import com.cx.module.huanji.server.SendProgress;

import java.util.List;

public interface TransportCallback {
    int getNameHash(String path);

    String buildKey(List<Long> list);

    void onStart();

    void onError(String reason);

    void onWarning(String reason);

    void onInfo(String reason);

    void onFinish();

    void onStep(int nameHash);

    void onPause();

    void onResume();

    boolean isAllowed(String key);

    void onSendFile(Device phone, FileInfo fileInfo, SendProgress progress);

    void onReceiveFile(Device phone, FileInfo fileInfo, ReceiveGroupFilesTask runnable);

    void onDeviceResult(String errorMsg, Device phone, boolean needing);

    void onReport(String desCmd, SendReport report);
}
