package com.cx.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Small helpers around activities: double-click guard, foreground check and the soft keyboard.
 */
public class ActivityUtils {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime = 0;

    private ActivityUtils() {
    }

    /** True when called again within half a second of the last call. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime > 0 && now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /** True when the top task shows one of this app's activities. */
    public static boolean isAppOnTop(Context context) {
        List<ActivityManager.RunningTaskInfo> tasks = getTasks(context, 1);
        return !tasks.isEmpty() && tasks.get(0).topActivity != null
                && context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
    }

    /** True when no task holds an activity of this app. */
    public static boolean isAppNotRunning(Context context) {
        for (ActivityManager.RunningTaskInfo task : getTasks(context, 100)) {
            if (task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    public static void hideKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @SuppressWarnings("deprecation")
    private static List<ActivityManager.RunningTaskInfo> getTasks(Context context, int max) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(max);
        return tasks == null ? new java.util.ArrayList<ActivityManager.RunningTaskInfo>() : tasks;
    }
}
