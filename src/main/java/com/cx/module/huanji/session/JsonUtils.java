/*
 * Converts an ApkModel list into a JSONArray of each model's toJson object, in list order; a null
 * list gives an empty array.
 */
package com.cx.module.huanji.session;

import com.cx.module.data.model.ApkModel;
import com.cx.tools.log.LogHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonUtils {
    public static JSONArray toJsonArray(List<ApkModel> models) {
        JSONArray array = new JSONArray();
        if (models != null) {
            for (ApkModel model : models) {
                try {
                    // A model whose toJson throws is logged and skipped, so the array can be
                    // shorter than the list.
                    array.put(model.toJson());
                } catch (JSONException e) {
                    LogHelper.logThrowable("JsonUtils", "", e);
                }
            }
        }
        return array;
    }
}
