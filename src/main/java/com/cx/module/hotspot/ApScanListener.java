/*
 * Receives WifiApManager scan events. Each intermediate result triggers the manager's connection
 * check. On completion the filtered access points go to apListCallback when one is set, and
 * releaseAp clears that listener.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.ap.AccessPoint;
import com.cx.module.huanji.ap.ResultCallback;

import java.util.List;

class ApScanListener implements ResultCallback {

    final HotspotManager manager;

    ApScanListener(HotspotManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Object param) {
        manager.checkWifiConnected();
    }

    @Override
    public void onComplete() {
        System.out.println("ko ap list -- " + manager.apManager.getFilteredAccessPoints().size());
        if (manager.apListCallback != null) {
            List<AccessPoint> items = manager.apManager.getFilteredAccessPoints();
            manager.apListCallback.onApListed(items);
        }

    }

}
