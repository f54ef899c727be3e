/*
 * Turns a receiving task's byte counters into a progress snapshot: progress in hundredths of a
 * percent, a formatted received size and a remaining time. It writes these into the shared
 * DeviceConfig singleton and passes them to the device discoverer, if one is set.
 */
package com.cx.module.hotspot;

import com.cx.base.model.Device;
import com.cx.base.model.FileInfo;
import com.cx.module.huanji.hjclient.ReceiveGroupFilesTask;
import com.cx.module.huanji.model.DeviceConfig;
import com.cx.module.huanji.session.KeyProvider;

/** Reports receiving progress back to the transfer UI. */
class ReceiveProgressTask implements Runnable {
    final TransferEventHandler owner;
    final ReceiveGroupFilesTask transferTask;
    final Device device;
    final FileInfo file;

    ReceiveProgressTask(TransferEventHandler owner, ReceiveGroupFilesTask transferTask, Device device, FileInfo file) {
        this.owner = owner;
        this.transferTask = transferTask;
        this.device = device;
        this.file = file;
    }

    @Override
    public void run() {
        // Scaling by 10000 lets integer division keep two decimals of percent. For example, 512 of
        // 1024 bytes gives 5120000 / 1024 = 5000, which is 50.00%. A zero total counts as
        // complete, and any result is capped at 10000.
        long scaledProgress = transferTask.getReceivedBytes() * 10000L;
        int progressPct = transferTask.getTotalSize() != 0
                ? (int) (scaledProgress / transferTask.getTotalSize()) : 10000;
        if (progressPct > 10000) progressPct = 10000;

        String receivedSize = KeyProvider.format(transferTask.getReceivedBytes());
        // Elapsed time is in milliseconds, so speed is bytes per millisecond and remaining is
        // milliseconds. For example, 1000 bytes left at 2 bytes/ms gives 500.
        float elapsed = System.currentTimeMillis() - transferTask.getStartTime();
        float speed = transferTask.getReceivedBytes() / elapsed;
        int remaining = (int) ((transferTask.getTotalSize() - transferTask.getReceivedBytes()) / speed);
        String timeStr = KeyProvider.format(remaining);

        // The singleton's fields are reused for progress data: code holds the progress, port the
        // 10000 scale, ip the size text and ssid the time text.
        DeviceConfig config = DeviceConfig.getInstance();
        config.port = 10000;
        config.code = progressPct;
        config.ip = receivedSize;
        config.key = transferTask.getMessage();
        config.ssid = timeStr;

        if (owner.session.deviceDiscoverer != null) {
            owner.session.deviceDiscoverer.onProgress(config, device, file, transferTask);
        }
    }
}
