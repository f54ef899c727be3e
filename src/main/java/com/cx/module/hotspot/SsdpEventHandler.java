/*
 * Reacts to SSDP discovery callbacks for HuanjiSdkHandler. Each event reads the registry's devices
 * and notifies listeners with code 4. When updateDeviceList reports a change and listeners exist,
 * it stops the access point scan, sets stage 1 and notifies code 1 with the handler's device list.
 * Errors notify code 2 with no data, and only when listeners exist.
 */
package com.cx.module.hotspot;

import com.cx.base.model.Device;
import com.cx.module.huanji.jni.SsdpEventListener;
import com.cx.tools.log.LogHelper;

import java.util.ArrayList;

/** Receives SSDP/device refresh callbacks and exposes device state to the listener. */
class SsdpEventHandler implements SsdpEventListener {
    final HuanjiSdkHandler owner;

    SsdpEventHandler(HuanjiSdkHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent() {
        // Events are ignored entirely while stopSsdpScan is set.
        if (owner.stopSsdpScan) return;

        ArrayList<Device> devices = owner.ssdpDiscoverer.getRegistry().getDevices();
        System.out.println("SsdpOnEventListener onUpdate --" + devices);
        LogHelper.logInfo("HJSdkHandler", "SsdpOnEventListener onUpdate --" + devices);

        owner.notifyListeners(4, devices);

        if (owner.updateDeviceList(devices) && owner.listeners != null && !owner.listeners.isEmpty()) {
            // After a stop, the current device list is put back into the device map once, and the
            // flag is reset so this happens only on the first change.
            if (owner.stopped) {
                owner.putDevicesToMap(owner.deviceList);
                owner.stopped = false;
            }
            owner.stopApScan();
            owner.setStage(1);
            owner.notifyListeners(1, owner.deviceList);
            LogHelper.logInfo("HJSdkHandler", "discover device change.");

            if (owner.stage == 2) {
                boolean reconnected = owner.containsDevice(owner.remoteDevice);
                LogHelper.logInfo("HJSdkHandler",
                        "MSG_ID_SSDP_DISCOVER deviceIsExist=" + reconnected);
            }
        }
    }

    @Override
    public void onError(int error) {
        if (owner.listeners != null && !owner.listeners.isEmpty()) {
            System.out.println("SsdpOnEventListener onError --" + error);
            owner.notifyListeners(2, null);
        }
    }
}
