package com.cx.module.hotspot;

import com.cx.module.huanji.session.TimedTask;

class ExecutableTask extends TimedTask {
    final HotspotManager manager;
    final String ssid;
    final String password;

    ExecutableTask(HotspotManager hotspotManager, String apSsid, String apPassword) {
        manager = hotspotManager;
        ssid = apSsid;
        this.password = apPassword;
    }

    @Override
    public void onTick() {
        // Waits until getWifiApState returns 1, then cancels the task and enables the AP
        // with the stored ssid and password.
        if (manager.getWifiApState() == 1) {
            cancel();
            manager.apManager.enableAp(true, this.ssid, this.password);
        }

    }

    @Override
    public void onTimeout() {
        // On timeout the task cancels without enabling the AP.
        cancel();
    }
}
