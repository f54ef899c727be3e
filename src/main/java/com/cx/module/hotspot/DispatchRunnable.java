/*
 * When run, passes the manager's scanListener and the start index and count given at construction
 * to apManager.startMonitoring.
 */
package com.cx.module.hotspot;

class DispatchRunnable implements Runnable {
    final HotspotManager manager;
    final int start;
    final int count;

    DispatchRunnable(HotspotManager hotspotManager, int startIndex, int itemCount) {
        manager = hotspotManager;
        start = startIndex;
        count = itemCount;
    }

    @Override
    public void run() {
        manager.apManager.startMonitoring(manager.scanListener, start, count);
    }
}
