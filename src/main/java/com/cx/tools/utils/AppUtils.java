/*
 * Static helpers that ask the Android PackageManager, ActivityManager and Build class about
 * installed packages, APK archives, the running app and its process, and that open the system
 * settings screen. Each method takes a Context and works alone; the only shared state is the log
 * tag. Failed lookups are logged and turned into a default value (false, 0, an empty string or
 * null) rather than thrown. getCurProcessName is built on getProcessNameByPid, and getChannel is
 * built on the private manifest meta-data reader.
 */
package com.cx.tools.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONObject;

import com.cx.tools.log.LogHelper;

public class AppUtils {
	private static final String TAG = AppUtils.class.getSimpleName();

	/**
	 * A package that is not installed makes getPackageInfo throw NameNotFoundException, which the
	 * catch turns into false. The null check and the final return only cover a null result.
	 * GET_ACTIVITIES also gathers activity entries, but this method never reads them.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			if (packageInfo != null) {
				return true;
			}
		} catch (Exception e) {
			LogHelper.logError(TAG, TAG + "--->Exception:" + e.getMessage());
			return false;
		}

		return false;
	}

	@SuppressLint("SdCardPath")
	public static boolean isApkValid(String packagePath, Context context) {
		boolean bRet = true;

		// Empty paths and paths under /data/data/ are rejected without parsing. Any other path
		// goes to getPackageArchiveInfo, and a null result, meaning the file could not be parsed
		// as a package, marks it invalid. For example, "/sdcard/a.apk" is parsed, while
		// "/data/data/x/a.apk" returns false at once.
		if (!PhoneInfoHelper.isEmptyText(packagePath) && !packagePath.startsWith("/data/data/")) {
			PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(packagePath, PackageManager.GET_ACTIVITIES);
			if (pi == null) {
				bRet = false;
			}
		} else {
			bRet = false;
		}

		return bRet;
	}

	public static int getVersionCodeOf(Context context, String packageName) {
		int verCode = 0;

		// Null or empty names return 0, the same value as a package that is not installed, so
		// callers cannot tell the two cases apart.
		if (packageName == null || "".equals(packageName)) {
			return 0;
		}

		try {
			verCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			verCode = 0;
		}

		return verCode;
	}

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 0 for a null context or a failed lookup. The version code is copied only when
        // versionName is set, so a package with a code but no name also reports 0.
        int versionCode = 0;
        if (context != null){
            final PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                if (packageInfo.versionName != null){
                    versionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                LogHelper.logThrowable(TAG, "", e);
            }
        }
        return versionCode;
    }

    public static String getCurProcessName(Context context) {
        int curPid = android.os.Process.myPid();

        // When the running-process list has no entry for this pid, the default process name from
        // ApplicationInfo is used instead, and the miss is logged.
        String curProcessName = getProcessNameByPid(context, curPid);
        if (curProcessName == null) {
            // 找不到时退回到应用的进程名
            curProcessName = context.getApplicationInfo().processName;
            LogHelper.logErrorArgs(TAG, "getCurProcessName,no find process,curPid=", Integer.valueOf(curPid), ",curProcessName=",
                    curProcessName);
        }
        return curProcessName;
    }

    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
        String processName = null;
        // getRunningAppProcesses may return null; that case and a pid with no entry both leave the
        // result null. The first entry whose pid matches wins. The result is logged at error level
        // on every call, including successful ones.
        if (infos != null) {
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (pid == info.pid) {
                    processName = info.processName;
                    break;
                }
            }
        }
        LogHelper.logErrorArgs(TAG, "getProcessNameByPid,pid=", Integer.valueOf(pid), ",processName=", processName);
        return processName;
    }

	/**
	 * 获取包名
	 */
	public static String getPackageName(Context context) {

		return context.getPackageName();
	}
	
	/**
	 * Compares against the default process name declared for the application, not against the name
	 * of the process actually running. A null argument gives false.
	 */
	public static boolean isCurrentProcess(Context context, String process) {
		return context.getApplicationInfo().processName.equals(process);
	}

	/**
	 * 获取程序版本名
	 */
	public static String getVersionName(Context context) {
		// Returns an empty string, not null, when the lookup fails or versionName is unset.
		String versionName = "";
		final PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			if (packageInfo.versionName != null) {
				versionName = packageInfo.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogHelper.logThrowable(TAG, "", e);
		}
		return versionName;
	}

	/**
	 * Retrieves metadata string value from the given key
	 *
	 * @param key
	 *            the key
	 * @return the meta data string
	 */
	private static String getMetaDataString(Context context, String key) {
		// Returns null for a null context, an empty key, a missing meta-data bundle or an absent
		// key. Bundle.getString also returns null when the value stored under the key is not a
		// string.
		if (context != null && !PhoneInfoHelper.isEmptyText(key)) {
			try {
				PackageManager packageManager = context.getPackageManager();
				if (packageManager != null) {
					ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
					if (applicationInfo != null && applicationInfo.metaData != null) {
						return applicationInfo.metaData.getString(key);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				LogHelper.logThrowable(TAG, "", e);
			}
		}
		return null;
	}

	/**
	 * Gets the channel.
	 * 
	 * @param context
	 *            the context
	 * @return the channel
	 */
	public static String getChannel(Context context) {
		// Reads the channel entry from the application's manifest meta-data. The result is null
		// when the context is null or the entry is missing.
		return context == null ? null : getMetaDataString(context, "UMENG_CHANNEL");
	}

	public static JSONObject getBuildInfo(Context ctx) {
		JSONObject deviceInfo = new JSONObject();
		// Reflects over the fields declared on Build and stores each one under its field name as a
		// string, giving keys such as MODEL or BRAND. A field whose value is null makes toString
		// throw; the catch skips only that field. Nested classes such as Build.VERSION are not
		// fields, so their values are not included.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				LogHelper.logInfo(TAG, "an error occured when collect crash info " + e.getMessage());
			}
		}
		return deviceInfo;
	}

	public static void openSettings(Context context) {
		// Only levels strictly above HONEYCOMB_MR2 (13) open the general settings screen. Level 13
		// itself and older levels open the wireless settings screen.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) { // 3.2以上打开设置界面
			context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} else {
			context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}
