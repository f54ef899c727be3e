/*
 * Broadcast receiver registered by HotspotManager that routes system events back into it. Every
 * AP-state change is forwarded raw to apStateCallback, and the AP reaching the enabled state
 * completes a pending create-hotspot command. Connectivity changes drive the switch and connection
 * completion checks, and airplane-mode changes only signal onFinish.
 */
package com.cx.module.hotspot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.cx.module.huanji.ap.WifiApManager;
import com.cx.module.huanji.model.Cmd;
import com.cx.module.huanji.model.StatusInfo;
import com.cx.tools.log.LogHelper;

class WifiStateReceiver extends BroadcastReceiver {


    final HotspotManager manager;

    WifiStateReceiver(HotspotManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context cxt, Intent intent) {
        String action = intent.getAction();
        if ("android.net.wifi.WIFI_AP_STATE_CHANGED".equals(action)) {
            // A missing extra reads as the failed state, so the event is passed to the callback
            // but clears nothing.
            int state =
                    intent.getIntExtra(WifiApManager.EXTRA_WIFI_AP_STATE,
                            WifiApManager.WIFI_AP_STATE_FAILED);
            if (manager.apStateCallback != null) {
                manager.apStateCallback.onProgress(state);
            }

            if (state == WifiApManager.WIFI_AP_STATE_ENABLING) {
                LogHelper.logInfo(HotspotManager.TAG, "ap is enableing");
            } else if (state == WifiApManager.WIFI_AP_STATE_ENABLED) {
                // Only a head command that has already run at least once can be completed here; a
                // queued but unrun command is left alone.
                if (manager.cmdQueue.isEmpty() || manager.cmdQueue.getFirst().runCount.get() <= 0) {
                    return;
                }
                Cmd<Object> head = manager.cmdQueue.getFirst();
                if (head.cmdType == 1 && head.param != null) {

                    StatusInfo info = (StatusInfo) head.param.get();
                    // Only an enable request, as queued by createHotspot, is completed by the AP
                    // coming up; a disable request at the head stays queued.
                    if (info.enabled != null && info.enabled.booleanValue()) {
                        manager.cmdQueue.clear();
                        if (manager.createApCallback != null) {
                            manager.createApCallback.onNameAdded("热点创建成功");
                            System.out.println("热点创建成功---------------");
                        }
                    }
                }
            }
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            System.out.println("CONNECTIVITY_ACTION=======================================================");
            // A connectivity change is when both a mobile-data switch and a Wi-Fi connect or
            // disable command can show as finished, so both queues are checked.
            manager.clearApQueue();
            manager.checkWifiConnected();
            if (manager.apStateCallback != null) {
                manager.apStateCallback.onFinish();
            }

        } else if (WifiManager.ACTION_PICK_WIFI_NETWORK.equals(action)) {
            // 不处理
        } else if (Intent.ACTION_AIRPLANE_MODE_CHANGED.equals(action)) {
            if (manager.apStateCallback != null) {
                System.out.println("ACTION_AIRPLANE_MODE_CHANGED=====================================================");
                manager.apStateCallback.onFinish();
            }
        }
    }

}
