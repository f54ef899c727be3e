/*
 * Runnable that applies a list of scan results to the owner's access points and then notifies the
 * event listener and the callback.
 */
package com.cx.module.huanji.ap;

import java.util.List;

class ScanResultTask implements Runnable {
  final List results;
  final int notifyMode;
  final WifiApManager owner;
  
  public ScanResultTask(WifiApManager owner, List results, int notifyMode) {
    this.owner = owner;
    this.results = results;
    this.notifyMode = notifyMode;
  }
  

  public void run() {
 
	owner.updateAccessPoints(results);
    if (owner.eventListener != null) {
    	owner.eventListener.onComplete();
    }
    // A notifyMode of 0 or below skips the callback. A value of 1 reports onComplete only while
    // the owner is started. Any higher value reports onResult(null).
    if (notifyMode > 0 && owner.callback != null) {
      if (notifyMode == 1) {
        if (owner.started)
        	owner.callback.onComplete();
      } else {
    	  owner.callback.onResult(null);
      }
    }
  }
}
