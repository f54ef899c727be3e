/*
 * Broadcast receiver that forwards every intent it receives to WifiApManager.handleEvent; which
 * broadcasts arrive depends on the filter it is registered with.
 */
package com.cx.module.huanji.ap;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HotspotReceiver extends BroadcastReceiver {
  final WifiApManager owner;
  
  HotspotReceiver(WifiApManager owner) {
    this.owner = owner;
  }
  

  @Override
  public void onReceive(Context context, Intent intent) {  

	  owner.handleEvent(intent);
  }
}
