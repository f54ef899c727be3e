package com.cx.module.hotspot;

class ClearStaleCommands implements Runnable {
    final HotspotManager manager;

    ClearStaleCommands(HotspotManager hotspotManager) {
        manager = hotspotManager;
    }

    // Drops the command queue when its head is an already started command of type 5.
    @Override
    public void run() {
        // isEmpty is checked first, so getFirst is only called on a non-empty queue. A head with
        // runCount above 0 has already started. In that case the whole queue is cleared, not just
        // the head.
        if (!manager.cmdQueue.isEmpty() && manager.cmdQueue.getFirst().runCount.get() > 0 && manager.cmdQueue.getFirst().cmdType == HotspotManager.CMD_SEND_AP) {
            manager.cmdQueue.clear();
        }

    }
}
