/*
 * Wraps an optional caller listener and passes both callbacks to it when present. A set name also
 * starts listening with the handler's online type, and the resulting device lists are routed into
 * the handler's device map.
 */
package com.cx.module.hotspot;

/** Forwards AP activation callback to the start-listening flow. */
class ConnectForwardCallback implements NameChangeListener {
    final HuanjiSdkHandler owner;
    final NameChangeListener delegate;

    ConnectForwardCallback(HuanjiSdkHandler owner, NameChangeListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onNameSet(String ssid) {
        if (delegate != null) {
            delegate.onNameSet(ssid);
        }
        owner.startListening(owner.getOnLineType(), new DeviceListForwarder(this));
    }

    @Override
    public void onNameClear(String ssid) {
        if (delegate != null) {
            delegate.onNameClear(ssid);
        }
    }
}
