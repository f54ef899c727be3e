/*
 * Sending-side counterpart of ReceiveProgressTask. It computes progress, sent size and remaining
 * time from a SendProgress, writes them into the shared DeviceConfig singleton and hands them to
 * the access point discoverer.
 */
package com.cx.module.hotspot;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.model.DeviceConfig;
import com.cx.module.huanji.server.SendProgress;
import com.cx.module.huanji.session.KeyProvider;

/** Reports sending progress back to the transfer UI. */
class SendProgressTask implements Runnable {
    final TransferEventHandler owner;
    final SendProgress progress;
    final Device device;
    final FileInfo file;

    SendProgressTask(TransferEventHandler owner, SendProgress progress, Device device, FileInfo file) {
        this.owner = owner;
        this.progress = progress;
        this.device = device;
        this.file = file;
    }

    @Override
    public void run() {
        // Progress is in hundredths of a percent and capped at 10000. For example, 300 of 1200
        // bytes gives 3000000 / 1200 = 2500. A zero total reports 10000.
        long scaledProgress = progress.getSentSize() * 10000L;
        int progressPct = progress.getTotalSize() == 0 ? 10000 : (int) (scaledProgress / progress.getTotalSize());
        if (progressPct > 10000) progressPct = 10000;

        String sentSize = KeyProvider.format(progress.getSentSize());
        // Elapsed time is in milliseconds since the begin time, so the remaining time is in
        // milliseconds as well.
        float elapsed = System.currentTimeMillis() - progress.getBeginTime();
        float speed = progress.getSentSize() / elapsed;
        int remaining = (int) ((progress.getTotalSize() - progress.getSentSize()) / speed);
        String timeStr = KeyProvider.format(remaining);

        DeviceConfig config = DeviceConfig.getInstance();
        config.code = progressPct;
        config.port = 10000;
        config.ip = sentSize;
        config.key = progress.getMessage();
        config.ssid = timeStr;

        // The config is filled in either way, but it is reported only when an access point
        // discoverer is set.
        if (owner.session.apDiscoverer != null) {
            owner.session.apDiscoverer.onProgress(config, device, file, progress);
        }
    }
}
