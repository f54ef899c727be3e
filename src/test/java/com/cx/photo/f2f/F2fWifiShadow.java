package com.cx.photo.f2f;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * The phone's Wi-Fi for the F2F tests: as on a device, updateNetwork changes only the fields the
 * update sets, so a saved network keeps its SSID and key (Robolectric's shadow replaces the whole
 * entry).
 */
@Implements(WifiManager.class)
public class F2fWifiShadow extends ShadowWifiManager {

    @Implementation
    @Override
    protected int updateNetwork(WifiConfiguration config) {
        if (config.SSID == null) {
            for (WifiConfiguration saved : getConfiguredNetworks()) {
                if (saved.networkId == config.networkId) {
                    config.SSID = saved.SSID;
                    config.preSharedKey = saved.preSharedKey;
                    config.status = saved.status;
                }
            }
        }
        return super.updateNetwork(config);
    }
}
