/*
 * Deferred AP connection, started by HotspotManager.connectAp after it stops the hotspot. Each
 * tick checks whether getWifiApState() reports 3; if so, the task cancels itself and connects with
 * the stored AP and password. A timeout only cancels.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.ap.AccessPoint;
import com.cx.module.huanji.session.TimedTask;

class ConnectApTask extends TimedTask {


    final String password;
    final AccessPoint point;
    final HotspotManager manager;

    ConnectApTask(HotspotManager manager, AccessPoint accessPoint,
                  String text) {
        super();
        this.manager = manager;
        this.point = accessPoint;
        this.password = text;
    }

    @Override
    public void onTick() {
        if (manager.getWifiApState() == 3) {
            cancel();
            manager.apManager.connectAp(point, password);
        }
    }

    @Override
    public void onTimeout() {
        cancel();
    }

}
