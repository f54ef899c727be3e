package com.cx.module.launcher.parse;

import android.content.Context;

import com.cx.base.model.Device;
import com.cx.base.storage.DeviceManager;
import com.cx.tools.utils.AppUtils;

import java.util.ArrayList;

/**
 * The devices this phone has exchanged with (DeviceManager), as the launcher lists them.
 */
public class LauncherDeviceList {

    public static ArrayList<Device> getDevices(Context context) {
        return new ArrayList<Device>(DeviceManager.getInstance(context).getDevices().values());
    }

    /**
     * Sent as "ver" with the list requests, like the other launcher requests: the app's version
     * code.
     */
    public static int getDeviceListVersion(Context context) {
        return AppUtils.getVersionCodeOf(context, context.getPackageName());
    }
}
