package com.cx.tools.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

/**
 * Helper for system runtime permission requesting.
 */
public class PermissionUtils {

    /**
     * Requests runtime access to listed permissions.
     *
     * @param activity Activity to take control over runtime permissions
     * @param perms    List of Manifest permissions to get access to
     * @param requestCode Request code for each request call
     */
    public static void requestPermissions(final Activity activity, final String[] perms, final int requestCode) {
        // Below M, or with a null activity or list, nothing is requested and no result callback
        // follows.
        if (isAtLeastMarshmallow() && activity != null && perms != null) {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /**
     * Check is current SDK version is suitable for runtime permissions request.
     *
     * @return Is current SDK version is suitable for runtime permissions request.
     */
    public static boolean isAtLeastMarshmallow() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    /**
     * Checks whether a rationale should be shown for the permission.
     *
     * @param activity Activity to check the permission for.
     * @param perm Permission to check.
     * @return True if a rationale should be shown or the check is not applicable.
     */
    public static boolean shouldShowRationale(final Activity activity, final String perm) {
        // Below M, with a null activity, or with an empty permission name, this returns true
        // without asking the system.
        return !isAtLeastMarshmallow()
                || activity == null
                || PhoneInfoHelper.isEmptyText(perm)
                || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
    }

    /**
     * Checks is having certain permissions in current SDK version.
     *
     * @param context Context for permissions check.
     * @param perm    Manifest permissions to check.
     * @return Whether the permission is granted (always true below runtime permissions SDK).
     */
    public static boolean hasPermission(final Context context, final String perm) {
        // Below M this is always true. On M and above, a null context or an empty permission name
        // gives false.
        return !isAtLeastMarshmallow()
                || (context != null && !PhoneInfoHelper.isEmptyText(perm) &&
                (PermissionChecker.checkSelfPermission(context, perm) == PermissionChecker.PERMISSION_GRANTED));
    }

    /**
     * Checks is having certain permissions.
     *
     * @param context Context for permissions check.
     * @param perm    List of Manifest permissions to check.
     * @return False if any of the listed permissions is not granted; true otherwise.
     */
    public static boolean hasPermissions(final Context context, final String... perm) {
        // A null context or a null or empty list returns true. There is no SDK check here, unlike
        // hasPermission().
        boolean result = true;
        if (context != null && perm != null && perm.length != 0) {
            for (String s : perm) {
                // The loop stops at the first permission that is not granted.
                if (PermissionChecker.checkSelfPermission(context, s) != PermissionChecker.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

}
