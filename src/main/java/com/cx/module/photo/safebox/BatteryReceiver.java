/*
 * Turns each battery-changed broadcast into a percentage on AutoBackupManager and starts a
 * background upload once the level has risen enough from its last low point.
 */
package com.cx.module.photo.safebox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.cx.tools.log.LogHelper;

class BatteryReceiver extends BroadcastReceiver {
    final AutoBackupManager manager;

    BatteryReceiver(AutoBackupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Missing extras come back as -1, so the level is updated only when both are valid;
            // for example, level 45 of scale 50 gives 45*100/50 = 90.
            if (batteryLevel >= 0 && scale > 0) {
                manager.batteryLevel = batteryLevel * 100 / scale;
            }
            // Lowers the baseline to each new minimum, so the trigger below measures a rise from
            // the lowest point.
            if (manager.batteryLevel < manager.lastBatteryLevel) {
                manager.lastBatteryLevel = manager.batteryLevel;
            }
            // 电量较上次触发后的最低电量升高5%、不低于20%且已登录时触发一次备份
            if ((manager.batteryLevel - manager.lastBatteryLevel) >= 5 && manager.batteryLevel >= 20
                    && CloudUtils.isLoggedIn(manager.context)) {
                // Resetting the baseline means the next upload needs a further 5-point rise; since
                // the baseline starts at 0, a first broadcast at 60 with a login triggers at once.
                manager.lastBatteryLevel = manager.batteryLevel;
                manager.store.startBackgroundUpload(manager.batteryLevel);
            } else {
                LogHelper.logInfo(AutoBackupManager.TAG, "电量不足条件或非登录，无法自动备份");
            }
            LogHelper.logInfo(AutoBackupManager.TAG, "Battery:" + manager.batteryLevel
                    + ",last:" + manager.lastBatteryLevel + ",isLogin:" + CloudUtils.isLoggedIn(manager.context));
        }
    }
}
