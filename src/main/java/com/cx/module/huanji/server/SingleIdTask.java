/*
 * Runnable that parses the stored id as an int and reports it through the listener's onCount; a
 * non-numeric id throws NumberFormatException.
 */
package com.cx.module.huanji.server;

class SingleIdTask implements Runnable {
  final String itemId;
  final ShareHttpHandler owner;
  
  SingleIdTask(ShareHttpHandler owner, String vid) {
    this.owner = owner;
    this.itemId = vid;
  }
  
  public void run() {
    this.owner.listener.onCount(Integer.parseInt(this.itemId));
  }
}
