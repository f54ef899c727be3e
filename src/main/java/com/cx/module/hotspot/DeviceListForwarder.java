/*
 * Device-list listener used by ConnectForwardCallback that acts only on full device-list changes,
 * storing them in the session's device map. State, add and remove callbacks are ignored.
 */
package com.cx.module.hotspot;

import com.cx.base.model.Device;

import java.util.List;

/** Forwards the current device list once ready. */
class DeviceListForwarder implements DeviceListListener {
    final ConnectForwardCallback wrapper;

    DeviceListForwarder(ConnectForwardCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onStateChanged() {
    }

    @Override
    public void onDevicesChanged(List<Device> devices) {
        wrapper.owner.putDevicesToMap(devices);
    }

    @Override
    public void onDeviceAdded(List<Device> devices) {
    }

    @Override
    public void onDeviceRemoved(List<Device> devices) {
    }
}
