/*
 * Keeps a JSON file of app records on disk and merges new records into it, keyed by each record's
 * "NAME" string. saveAppsAsync hands the array to SaveAppListTask, whose background step calls
 * mergeAppList. That method reads the file, indexes the stored entries by name, overwrites or adds
 * the new ones, and writes the whole list back under "APPLIST". The written order follows HashMap
 * iteration, not the input order.
 */
package com.cx.base.storage;

import android.content.Context;

import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.FileUtils;
import com.cx.tools.utils.HuanjiStorage;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListStore {

    private Context context;
    private File file;

    private static final String TAG = AppListStore.class.getSimpleName();

    public AppListStore(Context context, String folderName) {
        this.context = context;
        // The parent folders are created here so that the later write in mergeAppList has a
        // directory to land in.
        file = HuanjiStorage.getOldInstallFile(this.context, folderName);
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
    }

    /**
     * Wraps every map value into {"APPLIST": [...]}; a put failure is only logged, leaving an
     * empty object.
     */
    private JSONObject toAppListJson(HashMap<String, JSONObject> appsMap) {
        JSONObject json = new JSONObject();
        JSONArray apps = new JSONArray();
        for (JSONObject app : appsMap.values()) {
            apps.put(app);
        }
        try {
            json.put("APPLIST", apps);
        } catch (JSONException e) {
            LogHelper.logThrowable(TAG, "", e);
        }
        return json;
    }

    final void mergeAppList(JSONArray newApps) {
        LogHelper.logInfo(TAG, "requestRefreshOldAppFile enter.");

        // Null or empty input returns before the file is read or rewritten.
        if(newApps == null || newApps.length() == 0) {
            return;
        }

        JSONObject json = FileUtils.readJsonFile(file);
        try {
            HashMap<String, JSONObject> map = null;
            // When readJsonFile yields null, the merge starts from an empty map, so the file ends
            // up holding only the new apps.
            if (json == null) {
                map = new HashMap<String, JSONObject>();
            } else {
                // A stored file without an "APPLIST" array throws here; the catch below logs it
                // and nothing is written.
                JSONArray allApps = json.getJSONArray("APPLIST");
                map = parseAppMap(allApps);
            }
            for (int i = 0; i < newApps.length(); i++) {
                // A non-object entry or one without "NAME" throws and aborts the whole merge
                // unwritten, unlike parseAppMap, which skips bad entries one at a time.
                JSONObject app = newApps.getJSONObject(i);
                // Same name replaces: a stored "A" is overwritten by a new "A", and of two new "A"
                // entries the later one wins.
                map.put(app.getString("NAME"), app);
            }
            json = toAppListJson(map);
            FileUtils.writeJsonToFile(file, json);
        } catch (JSONException e) {
            LogHelper.logThrowable(TAG, "", e);
        }
    }

    private HashMap<String, JSONObject> parseAppMap(JSONArray apps) {
        HashMap<String, JSONObject> appsMap = new HashMap<String, JSONObject>();
        for (int i = 0; i < apps.length(); i++) {
            try {
                JSONObject obj = apps.getJSONObject(i);
                appsMap.put(obj.getString("NAME"), obj);
            } catch (JSONException e) {
                LogHelper.logThrowable(TAG, "", e);
            }
        }
        return appsMap;
    }

    public void saveAppsAsync(JSONArray newInstalls)
    {
        new SaveAppListTask(this, newInstalls).execute();
    }

}
