/*
 * Reads, chooses and stores holiday data kept as a JSON file, and decides when a fresh network
 * fetch is due. loadJieRiData picks between a downloaded copy in the policy storage area and the
 * copy bundled in assets. cycleUpdateIfDue starts a JieRiDataUpdater, and its listener later
 * stores the fetch time and writes a newer download through saveJieRiData.
 */
package com.cx.tools.base;

import android.content.Context;

import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.FileUtils;
import com.cx.tools.utils.HuanjiStorage;
import com.cx.tools.utils.NetworkUtils;
import com.cx.tools.utils.PhoneInfoHelper;

import org.json.JSONObject;

import java.io.File;

public class JieRiDataHelper {

	public static int readVersionCode(JSONObject json, int oldVersion) {
		// A missing or non-integer "verCode" yields the fallback, so a file without a version
		// ranks as the fallback value (0 in loadJieRiData).
		return json != null ? json.optInt("verCode", oldVersion) : oldVersion;
	}

	public static JSONObject loadJieRiData(Context context) {
		JSONObject jieRiJson = null;
		File customFile = HuanjiStorage.getPolicyFile(context, "jieRi.json");
		if (customFile.exists()) {
			jieRiJson = FileUtils.readJsonFile(customFile);
		}
		JSONObject assetJson = FileUtils.readJsonAsset(context, "jieRi.json");
		int customVersionCode = readVersionCode(jieRiJson, 0);
		int assetVersionCode = readVersionCode(assetJson, 0);

		// The downloaded copy wins only when it parsed and its verCode is strictly greater.
		// Downloaded 5 against bundled 5 returns the bundled copy.
		if (jieRiJson == null || customVersionCode <= assetVersionCode) {
			jieRiJson = assetJson;
		}
		return jieRiJson;
	}

	/** 隔intervalSeconds检查一次节日数据 */
	synchronized public static void cycleUpdateIfDue(Context context, int intervalSeconds) {
		String tag = "CXJieRiDataHelper";
		if (!NetworkUtils.isActiveNetworkAvailable(context)) {
			LogHelper.logInfo(tag, "cycleJieRiDataChecked has no networkConnected.");
			return;
		}

		// Seconds since the epoch. The stored time is written by JieRiDataResponseListener only
		// after a successful response, so a failed fetch is tried again on the next call. With no
		// stored time (0), any call is due.
		long now = System.currentTimeMillis() / 1000;
		long lastRun = PhoneInfoHelper.getLongPref(context, "key_cycle_jieridata_time", 0);
		if (now - lastRun >= intervalSeconds) {
			LogHelper.logInfo(tag, "cycleJieRiDataChecked has to cycle.");
			JieRiDataUpdater jieRiDataUpdator = new JieRiDataUpdater(context);
			jieRiDataUpdator.update();
		} else {
			LogHelper.logInfo(tag, "cycleJieRiDataChecked no to cycle.");
		}
	}

	public static boolean saveJieRiData(Context context, JSONObject refJson) {
		File policy = HuanjiStorage.getPolicyFile(context, "jieRi.json");
		return FileUtils.writeJsonToFile(policy, refJson);
	}
}
