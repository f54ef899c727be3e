/*
 * Started on its own thread after a successful device save. It reads the device IMEI, IMSI and
 * Wi-Fi MAC address through PhoneInfoHelper and caches each one, looking up the fragment's
 * activity again for each call as context.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.tools.utils.PhoneInfoHelper;

class DeviceInfoSyncRunnable implements Runnable {
    final OftenDeviceSetCallback parentCallback;

    DeviceInfoSyncRunnable(OftenDeviceSetCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void run() {
        PhoneInfoHelper.cacheImei(this.parentCallback.fragment.getActivity(), PhoneInfoHelper.getDeviceImei(this.parentCallback.fragment.getActivity()));
        PhoneInfoHelper.cacheImsi(this.parentCallback.fragment.getActivity(), PhoneInfoHelper.getImsi(this.parentCallback.fragment.getActivity()));
        PhoneInfoHelper.cacheMacAddress(this.parentCallback.fragment.getActivity(), PhoneInfoHelper.getWifiMacAddress(this.parentCallback.fragment.getActivity()));
    }
}
