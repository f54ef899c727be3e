/*
 * Background loop that applies hotspot enable or disable requests pushed onto the owner's
 * booleanStack. While the stack is empty it polls once a second. For each request it pops the
 * newest value, discards the rest and calls enableAp. After requestStop it makes one more pass to
 * apply any pending request and then exits.
 */
package com.cx.module.huanji.ap;

import com.cx.tools.log.LogHelper;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

class ApConsumer implements Runnable {
  private AtomicBoolean stopRequested = new AtomicBoolean(false);
  final WifiApManager owner;
  
  ApConsumer(WifiApManager owner) {
    this.owner = owner;
  }
  

  public void requestStop() {
    this.stopRequested.set(true);
  }
  
  public void run() {
    while (true) {
      boolean shouldStop = this.stopRequested.get();
      if ((!shouldStop) && (this.owner.booleanStack.isEmpty())) {
        try {
          // An interruption is only logged and does not end the loop; only requestStop does.
          Thread.sleep(1000L);
        }
        catch (InterruptedException e) {
        	LogHelper.logInfo(WifiApManager.TAG, "APConsumer :" + e.getMessage());
        } catch (IllegalMonitorStateException  e) {
        	LogHelper.logInfo(WifiApManager.TAG, "APConsumer :" + e.getMessage());
		}
      } else {
        Boolean enable = null;
        try {
          enable = (Boolean) this.owner.booleanStack.pop();
          // retainAll with an empty list removes every remaining entry, so only the most recently
          // pushed request is applied.
          this.owner.booleanStack.retainAll(new ArrayList());
        } catch (Exception e) {
        	// On an empty stack, as on the final pass after a stop, pop throws; the error is
        	// logged and enable stays null, so enableAp is skipped.
        	LogHelper.logInfo(WifiApManager.TAG, "APConsumer :" + e.getMessage());
        }
        
        LogHelper.logInfo(WifiApManager.TAG,"APConsumer enable=" + enable);
        if (enable != null) {
        	owner.enableAp(enable.booleanValue(), null);
        }
        if (shouldStop)
          break;
      }
    }
  }
}
