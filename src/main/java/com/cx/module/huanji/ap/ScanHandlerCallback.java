/*
 * Handler callback that drives the scan loop: each message starts a Wi-Fi scan and then schedules
 * the next message on the scheduler's handler.
 */
package com.cx.module.huanji.ap;

import android.os.Message;

import com.cx.module.huanji.session.DeviceListener;

class ScanHandlerCallback implements DeviceListener {
  final WifiApManager owner;
  final ScanScheduler scheduler;
  
  ScanHandlerCallback(ScanScheduler scheduler, WifiApManager owner) {
    this.scheduler = scheduler;
    this.owner = owner;
  }
  
  @Override
  public void handleMessage(Message message) {
    boolean scanStatus = false;
    try {
      // An exception from startScan leaves scanStatus false, so it is handled like a failed start
      // and leads to a retry.
      scanStatus = scheduler.owner.wifiManager.startScan();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (scanStatus) {
      // A negative scanInterval makes a successful scan one-shot, while a failed start always
      // retries after retryDelay.
      if (scheduler.scanInterval >= 0) {
    	  scheduler.handler.sendEmptyMessageDelayed(0, scheduler.scanInterval);
      }
    } else {
    	scheduler.handler.sendEmptyMessageDelayed(0, scheduler.retryDelay);
    }
  }
}
