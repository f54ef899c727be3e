package com.alipay.sdk.util;

import android.util.Log;

/**
 * Stand-in for the Alipay SDK's internal log helper (not served; obfuscated name {@code j},
 * {@code d(String)} logs at debug level).
 */
public class j {
    public static void d(String msg) {
        Log.d("alipay", msg);
    }
}
