/*
 * Callback for game data: receives the loaded app data, or the APK list when loading fails.
 */
package com.cx.module.data.apk;

import com.cx.module.data.model.ApkModel;
import com.cx.module.data.model.AppDataModel;

import java.util.List;

public interface ApkGameDataListener {
    void onDataLoaded(List<AppDataModel> list);

    void onLoadError(List<ApkModel> apkModels);
}
