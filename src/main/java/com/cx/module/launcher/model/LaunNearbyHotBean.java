/*
 * Fills one app row of the recommendation groups from a JSON object, then checks whether a
 * matching APK already lies downloaded.
 */
package com.cx.module.launcher.model;

import android.content.Context;

import com.cx.base.util.SizeFormatter;
import com.cx.module.data.model.ApkModel;

import org.json.JSONObject;

import java.util.List;

/**
 * An app row of the nearby-hot recommendation groups (LauncherJsonParser.parseRecommendGroups),
 * read from the row's "itemdata" with the keys of the app lists.
 */
public class LaunNearbyHotBean extends LaunApkModel {

    public void getDataFromJson(JSONObject json, Context context, List<ApkModel> cached) {
        // A null object leaves every field as it was.
        if (json == null) {
            return;
        }
        // optString and optInt give empty text or 0 for a missing key, so an absent key never
        // throws.
        packageName = json.optString("pkg_name");
        title = json.optString("app_name");
        appName = title;
        downloadUrl = json.optString("apk_url");
        iconUrl = json.optString("icon_url");
        intro = json.optString("intro");
        versionName = json.optString("apk_ver_name");
        versionCode = json.optInt("apk_ver_code");
        setSize(json.optLong("apk_size"));
        apk_md5 = json.optString("apk_md5");
        down_count = SizeFormatter.formatCount(json.optInt("down_count"));
        // installed is passed as null, so state is never set to 0 here. Only a cached, existing
        // APK of this package at versionCode or higher sets filePath and downloadState 2.
        checkApkLocalStatus(context, packageName, versionCode, null, cached, 0);
    }
}
