/*
 * Picks, from a scan result, the access point whose SSID equals the stored one. It then stops
 * scanning and connects to it, giving an ApConnectedHandler the match so that client listening
 * starts once the connection reports a name.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.ap.AccessPoint;
import com.cx.tools.log.LogHelper;

import java.util.List;

/** Handles AP scanning results and connects to the access point whose SSID matches. */
class ApScanResultHandler implements AccessPointListener {
    final TransferEventHandler owner;
    final String ssid;

    ApScanResultHandler(TransferEventHandler owner, String ssid) {
        this.owner = owner;
        this.ssid = ssid;
    }

    @Override
    public void onApListed(List<AccessPoint> accessPoints) {
        // The scan is marked finished before the empty check, so even an empty list ends the scan
        // state.
        owner.session.scanFinished = true;
        if (accessPoints.size() <= 0) return;

        for (AccessPoint ap : accessPoints) {
            // A null stored SSID matches nothing. Only the first match is used, because the method
            // returns right after connecting.
            if (ssid == null || !ssid.equals(ap.getSSID())) continue;

            LogHelper.logInfo("HJSdkHandler",
                    "Test-Data onConnectAp stopApScan mbApScanning="
                            + owner.session.apScanning);
            owner.session.stopApScan();
            owner.session.connectAp(ap, null, new ApConnectedHandler(this, ap));
            return;
        }
    }
}
