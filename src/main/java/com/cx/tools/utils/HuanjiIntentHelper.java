/*
 * Builds launch intents for other installed apps and turns shortcut codes into them.
 * createLaunchIntent maps a numeric page code to a package and gets that package's launcher intent
 * through getLaunchIntent. It copies the caller's extras and adds a marker extra for the page. The
 * packages for codes 12 and 13 come from the policy's cardConf section through
 * readPackageFromConfig. buildRedirectIntent reads the byte extra "ShortcutUtil" that
 * ShortcutUtil.buildShortcutIntent stores, checks that the target package is installed, and calls
 * createLaunchIntent with the matching page code. The static bhasHuanji flag is shared between
 * calls and keeps the last install check stored in it.
 */
package com.cx.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.cx.tools.base.PolicyHelper;
import com.cx.tools.log.LogHelper;

import org.json.JSONObject;

public final class HuanjiIntentHelper {

	private static final String tag = HuanjiIntentHelper.class
			.getSimpleName();
	/**
	 * Written by buildRedirectIntent before most of its branches read it. Cases 16 to 20 store the
	 * install state of their own target package, so a later call from one of the three excluded
	 * host packages reads that value in cases 1 to 5.
	 */
	private static boolean bhasHuanji = false;

	/**
	 * Returns null for an unknown page code, or when the target package has no launch intent.
	 * Caller extras are added first and the marker second, so the marker wins on a shared key: for
	 * toPage 6, a caller's "tophotos" extra ends up as 6.
	 */
	public static Intent createLaunchIntent(Context context, int toPage,
			int jumpSrc, Bundle extras) {
		Intent intent = null;
		String packageName = null;
		switch (toPage) {
		case 1:
			packageName = "com.cx.huanji";
			intent = getLaunchIntent(context, packageName);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("tohuanji", 1);
			}
			break;
		case 2:
			packageName = "com.cx.huanji";
			intent = getLaunchIntent(context, packageName);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("tohuanji", 2);
			}
			break;
		case 3:
			packageName = "com.cx.huanji";
			intent = getLaunchIntent(context, packageName);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("tohuanji", 3);
			}
			break;
		case 4:
			packageName = "com.cx.huanji";
			intent = getLaunchIntent(context, packageName);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("tohuanji", 4);
			}
			break;
		case 5:
			packageName = "com.cx.huanji";
			intent = getLaunchIntent(context, packageName);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("tohuanji", 5);
			}
			break;
		case 6:
			packageName = "com.cx.photo";
			intent = getLaunchIntent(context, packageName);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("tophotos", 6);
			}
			break;
		case 7:
			packageName = "com.cx.huanji";
			intent = getLaunchIntent(context, packageName);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("tohuanjiphotos", 7);
			}
			break;
		case 8:
			packageName = "com.cx.photosdk";
			intent = getLaunchIntent(context, packageName);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("tohuanjisdkphotos", 8);
			}
			break;
		case 9:
			packageName = LaunPackUtil.TIDY_MASTER_PKG;
			intent = getLaunchIntent(context, packageName);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("toTidy", 9);
			}
			break;
		case 10:
			packageName = "com.cx.huanji";
			intent = getLaunchIntent(context, packageName);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("tohuanji", 10);
			}
			break;
		case 11:
			packageName = "com.cx.photo";
			intent = getLaunchIntent(context, packageName);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("tophotos", 11);
			}
			break;
		case 12:
			// The package name comes from config, and the marker key is "to" followed by that
			// name. When the name is missing, getLaunchIntent returns null and no marker is added.
			String tidy_package_name = readPackageFromConfig(context,
					"pho_tidy_manual_dynamic");
			intent = getLaunchIntent(context, tidy_package_name);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("to" + tidy_package_name,
						12);
			}
			break;
		case 13:
			String photo_main_package_name = readPackageFromConfig(context,
			                                                "pho_main_manual_dynamic");
			intent = getLaunchIntent(context, photo_main_package_name);
			if (intent != null) {
				if (extras != null) {
					intent.putExtras(extras);
				}
				intent.putExtra("to" + photo_main_package_name,
						13);
			}
			break;
		default:
			break;
		}
		// JD and JS are added only for a non-zero jump source. buildRedirectIntent passes 0 for
		// codes 16 to 20, so those intents carry only the page marker.
		if (intent != null && jumpSrc != 0) {
			intent.putExtra("JD", toPage);
			intent.putExtra("JS", jumpSrc);
		}
		return intent;
	}

	/**
	 * 构造跳转回换机器界面的intent
	 */

	public static Intent buildRedirectIntent(Context context, Intent myIntent) {
		Intent intent = null;
		// bhasHuanji is refreshed only when this app is not one of the three target packages;
		// otherwise the value stored by an earlier call is reused.
		if (!context.getPackageName().equals(LaunPackUtil.TIDY_MASTER_PKG)
				&& !context.getPackageName().equals("com.cx.photo")
				&& !context.getPackageName().equals("com.cx.photosdk")) {
			bhasHuanji = LaunPackUtil.isAppInstalled("com.cx.huanji",
					context);
		}
		// A missing extra gives 0, which reaches default, is logged, and returns null.
		// buildShortcutIntent already stores 6 and 7 as 2, and all three codes here open page 3.
		byte byteExtra = myIntent.getByteExtra(
				"ShortcutUtil",
				(byte) 0);
		switch (byteExtra) {
		case 1:
			if (bhasHuanji) {
				intent = createLaunchIntent(context, 2,
						100, null);
				if (intent != null) {
					intent.setAction(Intent.ACTION_VIEW);
				}
			}
			break;
		case 2:
		case 6:
		case 7:
			if (bhasHuanji) {
				intent = createLaunchIntent(context, 3,
						100, null);
				if (intent != null) {
					intent.setAction(Intent.ACTION_VIEW);
				}
			}
			break;
		case 3:
			if (bhasHuanji) {
				intent = createLaunchIntent(context, 4,
						100, null);
				if (intent != null) {
					intent.setAction(Intent.ACTION_VIEW);
				}
			}
			break;
		case 4:
			if (bhasHuanji) {
				intent = createLaunchIntent(context, 5,
						100, null);
				if (intent != null) {
					intent.setAction(Intent.ACTION_VIEW);
				}
			}
			break;
		case 5:
			// When the photo package is installed, its page-6 intent is returned without
			// ACTION_VIEW. Otherwise page 7 opens in the bhasHuanji package.
			if (AppUtils.isPackageInstalled(context, "com.cx.photo")) {
				intent = createLaunchIntent(context, 6,
						100, null);
			} else if (bhasHuanji) {
				intent = createLaunchIntent(context, 7,
						100, null);
				if (intent != null) {
					intent.setAction(Intent.ACTION_VIEW);
				}
			}
			break;
		case 16:
			// Codes 16 to 20 check their own target package, overwrite the shared flag, and pass
			// jumpSrc 0.
			bhasHuanji = LaunPackUtil.isAppInstalled(
					LaunPackUtil.TIDY_MASTER_PKG, context);
			if (bhasHuanji) {
				intent = createLaunchIntent(context, 9,
						0, null);
				if (intent != null) {
					intent.setAction(Intent.ACTION_VIEW);
				}
			}
			break;
		case 17:
			bhasHuanji = LaunPackUtil.isAppInstalled("com.cx.photo",
					context);
			if (bhasHuanji) {
				intent = createLaunchIntent(context, 11,
						0, null);
				if (intent != null) {
					intent.setAction(Intent.ACTION_VIEW);
				}
			}
			break;
		case 18:
			bhasHuanji = LaunPackUtil.isAppInstalled("com.cx.huanji",
					context);
			if (bhasHuanji) {
				intent = createLaunchIntent(context, 2,
						0, null);
				if (intent != null) {
					intent.setAction(Intent.ACTION_VIEW);
				}
			}
			break;
		case 19:
			String tidy_package_name = readPackageFromConfig(context,
					"pho_tidy_manual_dynamic");
			bhasHuanji = LaunPackUtil.isAppInstalled(tidy_package_name, context);
			if (bhasHuanji) {
				intent = createLaunchIntent(context,
						12, 0, null);
				if (intent != null) {
					intent.setAction(Intent.ACTION_VIEW);
				}
			}
			break;
		case 20:
			String photo_main_package_name = readPackageFromConfig(context,
					"pho_main_manual_dynamic");
			bhasHuanji = LaunPackUtil.isAppInstalled(photo_main_package_name,
					context);
			if (bhasHuanji) {
				intent = createLaunchIntent(context,
						13,
						0, null);
				if (intent != null) {
					intent.setAction(Intent.ACTION_VIEW);
				}
			}
			break;
		default:
			LogHelper.logInfo(tag, "tag === " + byteExtra);
			break;
		}
		return intent;
	}

	/**
	 * An empty name returns null without a lookup. If the package has no launch intent, the
	 * setFlags call throws, the catch logs it, and null is returned, so callers must null-check.
	 * The flags start a new task, clear activities above the target, and reset the task if needed.
	 */
	public static Intent getLaunchIntent(Context context, String packageName) {
		Intent intent = null;
		if (!PhoneInfoHelper.isEmptyText(packageName)) {
			try {
				PackageManager pm = context.getPackageManager();
				intent = pm.getLaunchIntentForPackage(packageName);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			} catch (Exception ex) {
				LogHelper.logWarningArgs(tag, "getLaucnchIntent,packageName=",
						packageName, "ex:", ex);
			}
		}
		return intent;
	}

	/**
	 * Follows cardConf, then key, then "pkg". Returns null when the section, the key's object or a
	 * non-empty pkg is missing, so callers get either a usable name or null.
	 */
	private static String readPackageFromConfig(Context context, String key) {
		String packageName = null;
		JSONObject cardConf = PolicyHelper.getPolicySection(context,
				"cardConf");
		if (cardConf != null && !PhoneInfoHelper.isEmptyText(key)) {
			JSONObject jpackage = cardConf.optJSONObject(key);
			if (jpackage != null) {
				packageName = jpackage.optString("pkg");
				if (!PhoneInfoHelper.isEmptyText(packageName)) {
					return packageName;
				}
			}
		}
		return null;
	}
}
