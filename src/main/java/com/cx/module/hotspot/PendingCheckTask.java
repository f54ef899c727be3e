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
        // Polls the AP state on each tick. The first true result cancels the task before
        // notifyApUpdate receives the stored start and count.
        if (manager.apManager.getApState()) {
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
