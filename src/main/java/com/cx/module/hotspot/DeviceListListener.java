/*
 * Callback contract for listening flows, reporting state changes and full, added or removed device
 * lists.
 */
package com.cx.module.hotspot;

import com.cx.base.model.Device;

import java.util.List;

/** Callback for device list changes. */
public interface DeviceListListener {
    void onStateChanged();
    void onDevicesChanged(List<Device> devices);
    void onDeviceAdded(List<Device> devices);
    void onDeviceRemoved(List<Device> devices);
}
