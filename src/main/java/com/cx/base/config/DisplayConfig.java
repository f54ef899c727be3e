/*
 * Copies the default display metrics and locale into static fields for app-wide reads, then writes
 * them to the log. Until init runs, the numeric fields stay at -1 and localeName at null.
 */
package com.cx.base.config;

import android.content.Context;
import android.util.DisplayMetrics;

import com.cx.tools.b.ScreenMetrics;
import com.cx.tools.log.LogHelper;

import java.util.Locale;

public final class DisplayConfig {

	// 屏幕高度和宽度
	public static int screenHeightPixels = -1;
	/**
	 * The -1 sentinel marks a value not yet read; readers should call init first.
	 */
	public static int screenWidthPixels = -1;
	// 屏幕密度
	public static float screenDensity = -1;
	// 屏幕dpi
	public static int screenDensityDpi = -1;
	// 逻辑密度
	public static float screenScaledDensity = -1;
	// 地区
	public static String localeName = null;

	private static void logLocalInfo() {
		String TAG = "CxLocConfig";
		LogHelper.logWarning(TAG, "----------Local Info start----------");

		LogHelper.logWarningArgs(TAG, "DEBUG:", false);
		LogHelper.logWarningArgs(TAG, "ScreenHeightPixels:", screenHeightPixels, ", ScreenWidthPixels:",
				screenWidthPixels);
		LogHelper.logWarningArgs(TAG, "ScreenDensity:", screenDensity, ", ScreenDensityDpi:", screenDensityDpi,
				", ScreenScaledDensity:", screenScaledDensity);
		LogHelper.logWarning(TAG, "----------Local Info end----------");
	}

	/**
	 * Metrics are read before the log line so that it shows real values rather than the -1
	 * defaults.
	 */
	public static void init(Context context) {
		readDisplayMetrics(context);
		localeName = Locale.getDefault().toString();
		logLocalInfo();
	}

	private static void readDisplayMetrics(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenHeightPixels = dm.heightPixels;
		screenWidthPixels = dm.widthPixels;
		screenDensity = dm.density;
		screenDensityDpi = dm.densityDpi;
		screenScaledDensity = dm.scaledDensity;
		// Also passes the same DisplayMetrics object to ScreenMetrics, so both hold the same
		// snapshot.
		ScreenMetrics.saveMetrics(dm);
	}

}
