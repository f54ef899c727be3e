/*
 * Reports whether the GPS location provider is enabled, and returns false when the location
 * service is unavailable or the query throws.
 */
package com.cx.tools.utils;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {
    // 判断是否打开GPS模块
    public static boolean isGpsEnabled(Context context) {
        boolean result = false;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // A null LocationManager leaves the result false.
            if (locationManager != null) {
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
