/*
 * Reads, chooses and stores the card sort policy file, and schedules its refresh. loadTidyPolicy
 * compares the downloaded copy with the bundled asset by "version". cycleUpdateIfDue starts a
 * TidyPolicyUpdater, whose listener saves a newer reply through saveTidyPolicy.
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

public class TidyPolicyHelper {
	public static int readVersionCode(JSONObject json, int oldVersion) {
		return json != null ? json.optInt("version", oldVersion) : oldVersion;
	}

	public static JSONObject loadTidyPolicy(Context context) {
		JSONObject policy = null;
		File customFile = HuanjiStorage.getPolicyFile(context, "tidySortPolicy.json");
		if (customFile.exists()) {
			policy = FileUtils.readJsonFile(customFile);
		}
		JSONObject assetJson = FileUtils.readJsonAsset(context, "tidySortPolicy.json");
		int customVersionCode = readVersionCode(policy, 0);
		int assetVersionCode = readVersionCode(assetJson, 0);

		// The downloaded copy wins only when it parsed and its version is strictly higher. Version
		// 3 against asset 3 returns the asset.
		if (policy == null || customVersionCode <= assetVersionCode) {
			policy = assetJson;
		}
		return policy;
	}

	/** 隔intervalSeconds检查一次Policy */
	synchronized public static void cycleUpdateIfDue(Context context, int intervalSeconds) {
		String logTag = "TidyPolicyHelper";

		// 是否联网
		if (!NetworkUtils.isActiveNetworkAvailable(context)) {
			LogHelper.logInfo(logTag, "cyclePolicyChecked has no networkConnected.");
			return;
		}

		// 是否需要自动升级
		long now = System.currentTimeMillis() / 1000;
		// Has its own preference key, so this schedule runs apart from the policy and holiday
		// ones. The time is written right after the request is sent, before any reply.
		long lastRun = PhoneInfoHelper.getLongPref(context, "key_cycle_tidy_policy_time", 0);
		if (now - lastRun >= intervalSeconds) {
			LogHelper.logInfo(logTag, "TidyPolicyHelper cyclePolicyChecked has to cycle.");
			TidyPolicyUpdater policyUpdater = new TidyPolicyUpdater(context);
			policyUpdater.update();
			PhoneInfoHelper.putLongPref(context, "key_cycle_tidy_policy_time", now);
		} else {
			LogHelper.logInfo(logTag, "cyclePolicyChecked no to cycle.");
		}
	}

	public static boolean saveTidyPolicy(Context context, JSONObject refJson) {
		File policy = HuanjiStorage.getPolicyFile(context, "tidySortPolicy.json");
		return FileUtils.writeJsonToFile(policy, refJson);
	}
}
