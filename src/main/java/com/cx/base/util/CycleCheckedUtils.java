package com.cx.base.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.ShortcutUtil;

/**
 * Repeating checks of the photo app: alarms that wake PhotoReceiver for the holiday check
 * (com.cx.photo.checkJieRi.intent) and the photo tidy check (com.cx.photo.checkTidy.intent), and
 * the home-screen shortcut of the app when the policy's shortCuts section allows it.
 */
public class CycleCheckedUtils {
	private static final String TAG = CycleCheckedUtils.class.getSimpleName();
	public static final String ACTION_CHECK_JIERI = "com.cx.photo.checkJieRi.intent";
	public static final String ACTION_CHECK_TIDY = "com.cx.photo.checkTidy.intent";

	private CycleCheckedUtils() {
	}

	/** Every sec seconds a holiday check. */
	public static void checkJieRiCycle(Context context, int sec) {
		scheduleCycle(context, ACTION_CHECK_JIERI, sec);
	}

	/** Every sec seconds a check for photos to tidy. */
	public static void checkPhotoTidyCycle(Context context, int sec) {
		scheduleCycle(context, ACTION_CHECK_TIDY, sec);
	}

	/** Sets the repeating alarm once; an alarm already set is left as it is. */
	private static void scheduleCycle(Context context, String action, int sec) {
		Intent intent = new Intent(action).setPackage(context.getPackageName());
		if (PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null) {
			return;
		}
		PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		long interval = sec * 1000L;
		alarm.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, operation);
		LogHelper.logInfo(TAG, "cycle set: " + action + " every " + sec + "s");
	}

	/**
	 * Creates the app's shortcut (type 5) when the policy lets the main screen (fromMain) or the
	 * service create icons; ShortcutUtil skips it when it exists or its switch is off.
	 */
	public static void checkShortcuts(Context context, boolean fromMain) {
		boolean allowed = fromMain ? ConfigSwitches.isMainCreateIconEnabled(context, "shortCuts")
				: ConfigSwitches.isServiceCreateIconEnabled(context, "shortCuts");
		if (!allowed) {
			return;
		}
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ComponentName component = launch == null ? null : launch.getComponent();
		if (component == null) {
			return;
		}
		try {
			Class<?> launcherClass = Class.forName(component.getClassName());
			ApplicationInfo info = context.getApplicationInfo();
			String title = String.valueOf(context.getPackageManager().getApplicationLabel(info));
			ShortcutUtil.createShortcutIfNeeded(context, title, (byte) 5, info.icon, null, launcherClass);
		} catch (ClassNotFoundException e) {
			LogHelper.logThrowable(TAG, "checkShortcuts", e);
		}
	}
}
