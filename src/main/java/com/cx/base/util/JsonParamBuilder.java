/*
 * Builds the fixed client parameters (version code, channel, package name, UserCache.cacheUuid and
 * the string "aes") as a JSON string. A helper zips parallel key and value arrays into the object.
 */
package com.cx.base.util;

import android.content.Context;
import android.util.Log;

import com.cx.tools.c.UserCache;
import com.cx.tools.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamBuilder {

    public static String buildBaseParams(Context context) {
        int version_code = AppUtils.getVersionCode(context);
        String umengChannel = AppUtils.getChannel(context);
        final String COMMON_UMENG_CHANNEL = "umeng-channel";
        final String COMMON_APP_VERSION = "versionCode";
        final String COMMON_ENCRYPT = "encrypt";
        final String COMMON_PKG = "pkg";
        final String CACHE_UUID = "cache-uuid";
        JSONObject commomParams = toJsonObject(new String[]{COMMON_APP_VERSION, COMMON_UMENG_CHANNEL, COMMON_PKG, CACHE_UUID, COMMON_ENCRYPT},
                new String[]{String.valueOf(version_code), umengChannel, context.getPackageName(), UserCache.cacheUuid, "aes"});
        return commomParams.toString();
    }

    /**
     * Pairs keys[i] with values[i], so values must be at least as long as keys. A null value
     * leaves its key out, because org.json put removes the mapping. A JSONException is logged, and
     * the object built so far is returned.
     */
    public static JSONObject toJsonObject(String[] keys, String[] values) {
        JSONObject debugObj = new JSONObject();
        try {
            for (int i = 0; i < keys.length; i++) {
                debugObj.put(keys[i], values[i]);
            }

        } catch (JSONException e) {
            Log.e("JSONUtil", "JSONUtil debugKeyValue" + e.getMessage());
        }
        return debugObj;
    }
}
