/*
 * Decides which content categories are due for caching, using the policy JSON read when the
 * singleton is first built, and records when each category finishes. getInstance creates the
 * instance; initInstance loads the policy, parseConfig keeps its loadCache section, and
 * initNeedCache fills needCacheTypes with each enabled category whose stored timestamp is older
 * than the policy period. Callers ask needsCache and call markCacheFinished per category. That
 * call stamps the time and, once the set is empty, saves a new cache uuid; every call also starts
 * CXLogService.
 */
package com.cx.base.config;

import android.content.Context;
import android.content.Intent;

import com.cx.base.services.CXLogService;
import com.cx.base.storage.stats.CategoryCounts;
import com.cx.base.storage.stats.JsonCategoryCounts;
import com.cx.tools.base.PolicyHelper;
import com.cx.tools.c.UserCache;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PhoneInfoHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class CacheManager {

	private static final String TAG = CacheManager.class.getSimpleName();
	/**
	 * Set once by initInstance; every access goes through the synchronized getInstance, so the
	 * policy is parsed only on first use.
	 */
	private static CacheManager instance = null;

	private Context appContext;
	/**
	 * Filled by initNeedCache and drained by markCacheFinished; an empty set means no category is
	 * pending.
	 */
	private HashSet<String> needCacheTypes; // 待缓存的类型
	/**
	 * Keyed by policy section name; parseConfig only ever adds "loadCache", and initNeedCache does
	 * nothing when that key is absent.
	 */
	public HashMap<String, CategoryCounts> loadCacheConfig;
	public int versionCode;

	private CacheManager(Context context) {
		loadCacheConfig = new HashMap<String, CategoryCounts>();
		needCacheTypes = new HashSet<String>();
		appContext = context.getApplicationContext();
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			initInstance(context);
		}
		return instance;
	}

	private void initNeedCache() {
		LogHelper.logInfo(TAG, "initNeedCache enter.");
		PhoneInfoHelper.clearPref(appContext, "initNeedCache.");

		needCacheTypes.clear();
		// With no loadCache section the set stays empty, so needsCache returns false for every
		// type.
		if (loadCacheConfig.containsKey("loadCache")) {
			CategoryCounts categoryCounts = loadCacheConfig.get("loadCache");
			// An explicit on=0 turns caching off; a missing "on" key does not, and the category
			// flags below are still checked.
			if (categoryCounts.counts.containsKey("on") && categoryCounts.counts.get("on") == 0) {
				// 关闭开关
				return;
			}

			long time_now = new Date().getTime() / 1000;

			long lastAppTime = PhoneInfoHelper.getLongPref(appContext, "last_loadApp_time", 0L);
			LogHelper.logInfo(TAG, "initNeedCache lastAppTime=" + lastAppTime);

			// "pd" is read without a containsKey check, so the policy must supply it whenever
			// loadCache is present. It is the period in hours.
			int hours = categoryCounts.counts.get("pd");
			if (categoryCounts.counts.containsKey("app") && categoryCounts.counts.get("app") == 1) {
				checkCacheTime("app", time_now, hours);
			}
			// Each media flag enables two categories, the plain one and its _inbox twin, each with
			// its own timestamp key.
			if (categoryCounts.counts.containsKey("doc") && categoryCounts.counts.get("doc") == 1) {
				checkCacheTime("doc", time_now, hours);
				checkCacheTime("doc_inbox", time_now, hours);
			}
			if (categoryCounts.counts.containsKey("image") && categoryCounts.counts.get("image") == 1) {
				checkCacheTime("image", time_now, hours);
				checkCacheTime("image_inbox", time_now, hours);
			}
			if (categoryCounts.counts.containsKey("music") && categoryCounts.counts.get("music") == 1) {
				checkCacheTime("music", time_now, hours);
				checkCacheTime("music_inbox", time_now, hours);
			}
			if (categoryCounts.counts.containsKey("video") && categoryCounts.counts.get("video") == 1) {
				checkCacheTime("video", time_now, hours);
				checkCacheTime("video_inbox", time_now, hours);
			}
			if (categoryCounts.counts.containsKey("tel") && categoryCounts.counts.get("tel") == 1) {
				checkCacheTime("tel", time_now, hours);
			}
			PhoneInfoHelper.clearPref(appContext, "initNeedCache. needSize=" + needCacheTypes.size());
		}
	}

	/**
	 * Adds _type when it has never been cached (stored time 0) or when its last cache is at least
	 * _hours old.
	 */
	private void checkCacheTime(String _type, long _time_now, int _hours) {
		long lastTime = PhoneInfoHelper.getLongPref(appContext, "lastcache_time_" + _type, 0L);
		LogHelper.logInfo(TAG, "initNeedCacheTime type=" + _type + ", lastTime=" + lastTime);
		long time_now = new Date().getTime() / 1000;
		// Times are in seconds. With _hours = 24 the limit is 86400, so a type cached 3600 seconds
		// ago is skipped, while one cached 90000 seconds ago is added.
		if (lastTime > 0 && (time_now - lastTime) < (_hours * 60 * 60)) {
			LogHelper.logInfo(TAG, "initNeedCacheTime not to write cache time. type=" + _type + " dTime="
					+ (time_now - lastTime));
		} else {
			needCacheTypes.add(_type);
		}
	}

	/**
	 * A null policy leaves versionCode and the map untouched. optInt gives 0 when versionCode is
	 * missing.
	 */
	private void parseConfig(JSONObject _config) {
		if (_config != null) {

			versionCode = _config.optInt("versionCode");

			JSONObject loadCache = _config.optJSONObject("loadCache");
			if (loadCache != null) {
				JsonCategoryCounts jcc = new JsonCategoryCounts();
				jcc.loadFromJson(loadCache);
				loadCacheConfig.put("loadCache", jcc);
			}

		}
	}

	/**
	 * Called only through getInstance while instance is null, so the policy is loaded and
	 * evaluated once per process.
	 */
	private static synchronized void initInstance(Context context) {
		LogHelper.logInfo(TAG, "initPolicyConfig enter.");
		if (instance == null) {
			instance = new CacheManager(context);
		}

		JSONObject policy = PolicyHelper.loadPolicy(context);
		instance.parseConfig(policy);
		instance.initNeedCache();
	}

	/**
	 * Reads the set without locking, unlike markCacheFinished.
	 */
	public boolean needsCache(String _type) {
		return needCacheTypes.contains(_type);
	}

	/**
	 * Removing a type that is not pending is harmless, but the timestamp is still written and the
	 * log service still started.
	 */
	public synchronized void markCacheFinished(String _type) {
		LogHelper.logInfo(TAG, "hasCacheFinished type=" + _type + ", needCacheSize=" + needCacheTypes.size());
		needCacheTypes.remove(_type);

		PhoneInfoHelper.clearPref(appContext, "hasCacheFinished.type=" + _type);

		long timenow_l = new Date().getTime() / 1000;
		// Stored in seconds, the same unit checkCacheTime compares against.
		PhoneInfoHelper.putLongPref(appContext, "lastcache_time_" + _type, timenow_l);

		// Only the call that empties the set saves the new cache uuid.
		if (needCacheTypes.size() == 0) {
			LogHelper.logInfo(TAG, "hasCacheFinished cache all one. so reset cache uuid.");
			UserCache.saveCacheUuid(appContext);
		}
		Intent evtIntent = new Intent(appContext, CXLogService.class);
		evtIntent.putExtra("log_type", (byte) 1);
		evtIntent.putExtra("log_package", appContext.getPackageName());
		appContext.startService(evtIntent);
	}

}
