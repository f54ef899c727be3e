/*
 * Reports the device as rooted when a file named su exists in any of five fixed binary
 * directories; an exception during the checks makes the result false.
 */
package com.cx.tools.utils;

import java.io.File;

public final class RootChecker {

    private static final String TAG = RootChecker.class.getSimpleName();

    public static boolean isDeviceRooted() {
        String[] paths = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };
        try {
            for (int i = 0; i < paths.length; i++) {
                File f = new File(paths[i] + "su");
                if ((f != null) && f.exists()) return true;
            }
        } catch (Exception e1) {
        }
        return false;
    }
}
