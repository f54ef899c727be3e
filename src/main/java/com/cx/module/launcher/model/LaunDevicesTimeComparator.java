/*
 * Orders LaunDevicesListInfo entries by lastTime, largest first, for sorting device lists.
 */
package com.cx.module.launcher.model;

import java.util.Comparator;

public class LaunDevicesTimeComparator implements Comparator {
    final LaunDevicesCacheInfo cacheInfo;

    public LaunDevicesTimeComparator(LaunDevicesCacheInfo cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so the arguments are cast and any other type throws
        // ClassCastException. If either argument is null the result is -1. Example: lastTime 5
        // against 9 gives 1, which places the entry with 9 first.
        if (lhs != null && rhs != null) {
            LaunDevicesCacheInfo.LaunDevicesListInfo info1 = (LaunDevicesCacheInfo.LaunDevicesListInfo) lhs;
            LaunDevicesCacheInfo.LaunDevicesListInfo info2 = (LaunDevicesCacheInfo.LaunDevicesListInfo) rhs;
            if (info1.lastTime < info2.lastTime) {
                return 1;
            }
            if (info1.lastTime == info2.lastTime) {
                return 0;
            }
        }
        return -1;
    }
}
