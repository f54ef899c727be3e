/*
 * Poll started by stopAp after it disables the hotspot. Once the AP state reads disabled, the task
 * cancels itself and turns Wi-Fi on. If the Wi-Fi state is already 2 or 3, it instead tells the
 * connect callback through the handler.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.ap.WifiApManager;
import com.cx.module.huanji.session.TimedTask;

class EnableApTask extends TimedTask {


    final HotspotManager manager;

    EnableApTask(HotspotManager activity) {
        super();
        this.manager = activity;
    }

    @Override
    public void onTick() {
        if (manager.getApState() == WifiApManager.WIFI_AP_STATE_DISABLED) {
            cancel();
            if (manager.getWifiApState() != 3
                    && manager.getWifiApState() != 2) {
                manager.apManager.setWifiEnabled(true);
            } else {
                manager.handler.post(new NotifyWifiOpenedRunnable(this));

            }
        }
    }

    @Override
    public void onTimeout() {
        cancel();
    }


}
