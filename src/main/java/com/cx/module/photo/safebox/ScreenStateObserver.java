/*
 * Reports whether the screen is on or off to a BackupActions callback, and checks whether this
 * app's process is in the foreground. start stores the callback, registers a receiver for
 * screen-on, screen-off and user-present broadcasts, then at once dispatches the current screen
 * state, read through PowerManager.isScreenOn looked up by reflection. unregisterReceiver undoes
 * the registration and needs a prior start on the same context. The static method handle is shared
 * by all instances and looked up again by each constructor.
 */
package com.cx.module.photo.safebox;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.cx.tools.log.LogHelper;

import java.lang.reflect.Method;
import java.util.List;

public class ScreenStateObserver {


    private static String TAG= "ScreenObserver";
    BackupActions callback;

    /**
     * Stays null if the lookup fails; invoking it then throws inside isScreenOn, which reports
     * off.
     */
    private static Method isScreenOnMethod;

    private Context context;

    private ScreenStateReceiver receiver;

    public ScreenStateObserver(Context context) {
        this.context = context;
        receiver = new ScreenStateReceiver(this);
        // added in API level 7
        try {
            isScreenOnMethod = PowerManager.class.getMethod("isScreenOn");
        } catch (NoSuchMethodException e) {
            // ok, API < 7
            LogHelper.logInfo(TAG, "API < 7,"+ e);

        }
    }

    /**
     * 是否在后台
     * @param context
     * @return
     */
    public static boolean isAppInBackground(Context context) {
        // The importance of this app's own process is checked, and a missing process entry counts
        // as foreground.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (context.getPackageName().equals(process.processName)) {
                    return process.importance
                            != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null process list also lands here and counts as foreground.
        return false;
    }

    /**
     * 屏幕开关
     * @param powerManager
     * @return
     */
    private static boolean isScreenOn(PowerManager powerManager) {
        // Defaults to false, so any failure of the reflective call reads as screen off.
        boolean screenOn = false;
        try {
            screenOn = (Boolean) isScreenOnMethod.invoke(powerManager);
        } catch (Exception ignored) {
        }
        return screenOn;
    }

    private void dispatchScreenState() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // An off screen goes to onScreenOff; without a callback nothing happens.
        if (isScreenOn(powerManager)) {
            if (callback != null) {
                callback.onScreenOn();
            }
        } else if (callback != null) {
            callback.onScreenOff();
        }
    }

    private void registerReceiver() {
        // register receiver that handles screen on and screen off logic
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver() {
        context.unregisterReceiver(receiver);
    }

    public void start(BackupActions callback) {
        this.callback = callback;
        registerReceiver();
        // Dispatched right after registering so the callback learns the current state without
        // waiting for the next broadcast.
        dispatchScreenState();
    }
}
