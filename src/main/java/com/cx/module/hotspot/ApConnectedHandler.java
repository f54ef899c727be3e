/*
 * Completes a client connection after an access point is joined. When the name-set callback
 * arrives, it records the chosen access point on the shared session and starts listening in client
 * mode with no device-list listener.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.ap.AccessPoint;
import com.cx.module.huanji.session.ConnectMode;

/** Called once the matching access point has been connected. */
class ApConnectedHandler implements NameChangeListener {
    final ApScanResultHandler owner;
    final AccessPoint point;

    ApConnectedHandler(ApScanResultHandler owner, AccessPoint point) {
        this.owner = owner;
        this.point = point;
    }

    @Override
    public void onNameSet(String ssid) {
        owner.owner.session.targetAp = point;
        owner.owner.session.startListening(ConnectMode.CLIENT, (DeviceListListener) null);
    }

    @Override
    public void onNameClear(String ssid) {
    }
}
