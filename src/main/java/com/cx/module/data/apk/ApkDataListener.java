/*
 * Callback through which ApkNetworkProxy delivers recommendation results to UI code.
 */
package com.cx.module.data.apk;

import com.cx.module.data.model.ApkModel;

import java.util.List;

public interface ApkDataListener {
    void onDataReady(List<ApkModel> models);
}
