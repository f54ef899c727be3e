/*
 * Runnable that parses the device id as an int and passes it with the id list to the listener's
 * onMediaItems; a non-numeric id throws NumberFormatException.
 */
package com.cx.module.huanji.server;

import java.util.List;

class IdListTask implements Runnable {
  final List ids;
  final String deviceId;
  final ShareHttpHandler owner;
  
  IdListTask(ShareHttpHandler owner, String deviceId, List ids) {
    this.owner = owner;
    this.deviceId = deviceId;
    this.ids = ids;
  }
  
  public void run() {
    this.owner.listener.onMediaItems(Integer.parseInt(this.deviceId), this.ids);
  }
}
