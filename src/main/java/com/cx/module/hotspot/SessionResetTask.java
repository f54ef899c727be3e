/*
 * Tears down the SDK handler. It asks the wifi wrapper to connect to the target access point with
 * no callback and destroys the wrapper, then clears the static instance, the SSDP discoverer and
 * the context.
 */
package com.cx.module.hotspot;

/** Releases the wifi wrapper and clears the session references. */
class SessionResetTask implements Runnable {
    final HuanjiSdkHandler owner;

    SessionResetTask(HuanjiSdkHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.wifiManagerWrapper != null) {
            owner.wifiManagerWrapper.connectApWithCallback(owner.targetAp, null);
            owner.wifiManagerWrapper.destroy();
        }
        HuanjiSdkHandler.instance = null;
        owner.ssdpDiscoverer = null;
        owner.context = null;
    }
}
