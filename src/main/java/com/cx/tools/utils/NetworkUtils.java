package com.cx.tools.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkUtils {

    /**
     * Whether a wifi or ethernet connection is connected or connecting.
     *
     * @param context the context
     * @return true if wifi or ethernet is connected or connecting
     */
    public static boolean isNetworkConnected(Context context) {
        // Wifi is checked first. The fallback checks TYPE_ETHERNET, so a mobile-only connection
        // returns false here.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return isMobileConnectedCompat(cm);
    }

    /**
     * Whether an ethernet connection is connected or connecting.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static boolean isMobileConnectedCompat(ConnectivityManager connectivityManager) {
        // getNetworkInfo returns null when the device has no interface of this type.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isActiveNetworkAvailable(context);
    }

    /**
     * 是否有网络
     */
    public static boolean hasNetwork(Context context) {
        // Only wifi (1) counts. Mobile (0) and none (-1) both return false.
        return getNetworkType(context) > 0;

    }

    public static int getNetworkType(Context context) {
        // Returns 1 for connected wifi, 0 for connected mobile, -1 for neither. Wifi wins when
        // both are connected. Connecting states count as not connected.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // network type： -1 = none
        NetworkInfo info_mobile = null;
        NetworkInfo info_wifi = null;
        try {
            info_mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } catch (java.lang.NullPointerException e) {
            if (null != info_mobile && info_mobile.isConnected()) {
                return 0;
            } else {
                if (null != info_wifi && info_wifi.isConnected()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        }
        try {
            info_wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (java.lang.NullPointerException e) {
            if (null != info_wifi && info_wifi.isConnected()) {
                return 1;
            } else {
                if (null != info_mobile && info_mobile.isConnected()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        }
        if (null != info_wifi && info_wifi.isConnected()) {
            return 1;
        } else {
            if (null != info_mobile && info_mobile.isConnected()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * check if mobile network is connected or not. Note should add permission android.permission.ACCESS_NETWORK_STATE
     * 
     * @param context
     * @return true means mobile network is connected
     * @return false means mobile network is not connected, or not applicable
     */
    public static boolean isMobileNetwork(Context context) {
        return isMobileConnected(context);
    }

    public static boolean isMobileConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null context throws here, while isWifiConnected returns false for it.
        NetworkInfo mMobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobileNetworkInfo != null) {
            return mMobileNetworkInfo.isConnected();
        } else {
            return false;
        }
    }

    /**
     * check if wifi is connected or not. Note should add permission android.permission.ACCESS_NETWORK_STATE
     * 
     * @param context
     * @return true means wifi is connected
     * @return false means wifi is not connected, or not applicable
     */
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isConnected();
            }
        }
        return false;
    }

    public static boolean isActiveNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Only the default active network is considered, not every interface.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // 这里返回true表示有可用链接,不一定有网络
                return networkInfo.isAvailable();
            }
        }
        return false;
    }
}
