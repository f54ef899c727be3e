package com.cx.module.hotspot;

import com.cx.module.huanji.session.TimedTask;

class PendingCheckTask extends TimedTask {
    final HotspotManager manager;
    final int start;
    final int count;

    PendingCheckTask(HotspotManager hotspotManager, int start, int count) {
        manager = hotspotManager;
        this.start = start;
        this.count = count;
    }

    @Override
    public void onTick() {
        // Waits for Wi-Fi to be on (state 3). The first match cancels the task before
        // notifyApUpdate receives the stored start and count.
        if (manager.getWifiApState() == 3) {
            cancel();
            manager.notifyApUpdate(start,count);
        }

    }

    @Override
    public void onTimeout() {
        // On timeout the task only cancels, so no update is sent.
        cancel();
    }
}
