/*
 * Runnable that dispatches event code 1 with the device id and a file list, and no path, through
 * ShareHttpHandler.dispatchEvent.
 */
package com.cx.module.huanji.server;

import java.util.List;

class FileListSendTask implements Runnable {
  final List files;
  final String deviceId;
  final ShareHttpHandler owner;
  
  FileListSendTask(ShareHttpHandler owner, String deviceId, List files) {
    this.owner = owner;
    this.deviceId = deviceId;
    this.files = files;
  }
  
  public void run() {
    owner.dispatchEvent(1, deviceId, files, null);
  }
}
