package com.cx.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import com.cx.tools.base.PolicyHelper;
import com.cx.tools.base.SwitchState;
import com.cx.tools.log.LogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Launcher helpers of the shortcut code: the home app and the provider of its favorites table, the
 * shortCuts switches of the policy, and the record (on the SD card, shared by the apps of the
 * family) of the shortcut types already created.
 */
public class LaunPackUtil {
	private static final String TAG = LaunPackUtil.class.getSimpleName();

	/** Package of the tidy master app. */
	public static final String TIDY_MASTER_PKG = "com.cx.tidy";

	/** Apps whose shortcuts count as ours in the launcher's favorites. */
	private static final String[] FAMILY_PACKAGES = {"com.cx.photo", "com.cx.huanji", "com.cx.photosdk",
			"com.cx.huanjisdk", TIDY_MASTER_PKG};

	public static boolean isAppInstalled(String packageName, Context context) {
		return AppUtils.isPackageInstalled(context, packageName);
	}

	/** Package of the default home app ("android" when the user has not chosen one). */
	public static String getCurrentLauncherPackageName(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
		String pkg = res == null || res.activityInfo == null ? "" : res.activityInfo.packageName;
		if (!PhoneInfoHelper.isEmptyText(pkg) && !"android".equals(pkg)) {
			PhoneInfoHelper.putStringPref(context, "launcher_package_name", pkg);
		}
		return pkg;
	}

	/**
	 * Authority of an installed content provider guarded by the permission (read or write);
	 * byEnding: the permission only has to end with the given text.
	 */
	public static String getAuthorityFromPermission(Context context, String permission, boolean byEnding) {
		if (PhoneInfoHelper.isEmptyText(permission)) {
			return null;
		}
		List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
		if (packs == null) {
			return null;
		}
		for (PackageInfo pack : packs) {
			if (pack.providers == null) {
				continue;
			}
			for (ProviderInfo provider : pack.providers) {
				if (matches(provider.readPermission, permission, byEnding)
						|| matches(provider.writePermission, permission, byEnding)) {
					return provider.authority;
				}
			}
		}
		return null;
	}

	/** The provider of any launcher's READ_SETTINGS permission. */
	public static String getAuthorityFromPermissionDefault(Context context, boolean byEnding) {
		return getAuthorityFromPermission(context, "launcher.permission.READ_SETTINGS", byEnding);
	}

	private static boolean matches(String value, String permission, boolean byEnding) {
		return value != null && (byEnding ? value.endsWith(permission) : value.equals(permission));
	}

	public static List<String> getPakName() {
		return new ArrayList<String>(Arrays.asList(FAMILY_PACKAGES));
	}

	/**
	 * The shortCuts switches of the policy: A game, B data, C photos, D plan, E main, F tidy,
	 * G dynamic tidy card, H dynamic main card; a switch is on when its key is 1.
	 */
	public static SwitchState readShorCutJson(Context context) {
		SwitchState state = new SwitchState();
		JSONObject json = PolicyHelper.getPolicySection(context, "shortCuts");
		if (json != null) {
			state.setOptionA(json.optInt("game") == 1);
			state.setOptionB(json.optInt("data") == 1);
			state.setOptionC(json.optInt("photo") == 1);
			state.setOptionD(json.optInt("plan") == 1);
			state.setOptionE(json.optInt("main") == 1);
			state.setOptionF(json.optInt("tidy") == 1);
			state.setOptionG(json.optInt("dynamicTidy") == 1);
			state.setOptionH(json.optInt("dynamicMain") == 1);
		}
		return state;
	}

	/** Records that a shortcut of this type was created. */
	public static synchronized void saveShortCutToSdCard(Context context, byte type) {
		List<String> types = readTypes(context);
		if (types.contains(String.valueOf(type))) {
			return;
		}
		types.add(String.valueOf(type));
		StringBuilder text = new StringBuilder();
		for (String t : types) {
			text.append(t).append('\n');
		}
		File file = HuanjiStorage.getShortcutDataFile(context);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(text.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			LogHelper.logThrowable(TAG, "saveShortCutToSdCard " + file, e);
		} finally {
			AesFileCipher.closeQuietly(out);
		}
	}

	/** Whether a shortcut of this type was created before. */
	public static synchronized boolean readShortCutToSdCard(Context context, byte type) {
		return readTypes(context).contains(String.valueOf(type));
	}

	private static List<String> readTypes(Context context) {
		List<String> types = new ArrayList<String>();
		File file = HuanjiStorage.getShortcutDataFile(context);
		if (!file.exists()) {
			return types;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			for (String line : new String(data, 0, off, "UTF-8").split("\n")) {
				if (line.trim().length() > 0) {
					types.add(line.trim());
				}
			}
		} catch (IOException e) {
			LogHelper.logThrowable(TAG, "readShortCutToSdCard " + file, e);
		} finally {
			AesFileCipher.closeQuietly(in);
		}
		return types;
	}
}
