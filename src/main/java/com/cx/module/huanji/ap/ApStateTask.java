/*
 * Runnable that passes its stored state value to WifiApManager.postConfigUpdate when it is
 * executed.
 */
package com.cx.module.huanji.ap;

class ApStateTask implements Runnable {
  final int state;
  final WifiApManager owner;
  
  ApStateTask(WifiApManager owner, int state) {
    this.owner = owner;
    this.state = state;
  }
  
  public void run() {
	  owner.postConfigUpdate(state);
  }
}
