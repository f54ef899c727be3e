/*
 * Lazily loads the user id and a per-package cache token from a .user.dat properties file into
 * static fields. getUserId and hasUserId call load only while userId is null, so a missing id
 * causes a reread on every call. saveCacheUuid replaces the token with the current time in
 * milliseconds and persists it under a key prefixed with the package name.
 */
package com.cx.tools.c;

import android.content.Context;

import com.cx.tools.upload.ParamsFileStore;
import com.cx.tools.utils.HuanjiStorage;

public class UserCache {

	public static String userId = null;
	public static String cacheUuid = null;
	
	public static void load(Context context){
		ParamsFileStore store = ParamsFileStore.getInstance();
		String memberFile = HuanjiStorage.getHuanjiDirPath(context) + ".user.dat";
		userId = store.getProperty(memberFile, "user_id");
		String cu = context.getPackageName() + "_cache_uuid";
		cacheUuid = store.getProperty(memberFile, cu);
	}
	
	public static String getUserId(Context context){
		if(userId == null)
			load(context);
		return userId;
	}
	
	public static boolean hasUserId(Context context){
		if(userId == null)
			load(context);
		return userId != null;
	}
	
	public static void saveCacheUuid(Context context){
		cacheUuid = "" + System.currentTimeMillis();
		ParamsFileStore store = ParamsFileStore.getInstance();
		String memberFile = HuanjiStorage.getHuanjiDirPath(context) + ".user.dat";
		String cu = context.getPackageName() + "_cache_uuid";
		store.setProperty(memberFile, cu, cacheUuid);
	}
}
