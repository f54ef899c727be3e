/*
 * Owns the handler whose what-0 messages run ScanHandlerCallback; the delays stored here are read
 * by that callback each time it reschedules.
 */
package com.cx.module.huanji.ap;

import com.cx.module.huanji.session.DelayedHandler;
import com.cx.module.huanji.session.DeviceListener;

/**
 * Schedules Wi-Fi scans through a handler, retrying after a delay when a scan cannot start.
 *
 */
class ScanScheduler {
  DelayedHandler handler;
  int retryDelay = 0; 
  private DeviceListener handlerCallback;
  int scanInterval = 0;
  final WifiApManager owner;
  
  public ScanScheduler(WifiApManager owner, int retry, int interval) {
    this.owner = owner;
    retryDelay = retry;
    scanInterval = interval;
    handlerCallback = new ScanHandlerCallback(this, owner);
    handler = new DelayedHandler(handlerCallback);
  }
  
  void scheduleScan() {
    // The hasMessages check keeps at most one scan message pending, so repeated calls do not start
    // parallel loops.
    if (!handler.hasMessages(0)) {
      handler.sendEmptyMessage(0);
    }
  }
  
  void scheduleWithDelays(int retry, int interval) {
    // The new delays take effect at the next reschedule; an already pending message keeps its
    // timing.
    retryDelay = retry;
    scanInterval = interval;
    if (!handler.hasMessages(0)) {
     handler.sendEmptyMessage(0);
    }
  }
  
  void cancelScan() {
    // Removing the pending message ends the loop until a schedule method is called again.
    handler.removeMessages(0);
  }
}
