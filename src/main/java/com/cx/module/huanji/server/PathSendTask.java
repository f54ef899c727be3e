/*
 * Runnable that dispatches event code 2 with the device id and a single path, and no file list,
 * through ShareHttpHandler.dispatchEvent.
 */
package com.cx.module.huanji.server;

class PathSendTask implements Runnable {
  final String path;
  final String deviceId;
  final ShareHttpHandler owner;
  
  PathSendTask(ShareHttpHandler owner, String deviceId, String path) {
    this.owner = owner;
    this.deviceId = deviceId;
    this.path = path;
  }
  

  public void run() {
	  owner.dispatchEvent(2, deviceId, null, path);
  }
}
