/*
 * Receives LauncherCacheManager results per type: parsed data, or a status code.
 */
package com.cx.module.launcher;

public interface LauncherListener {
    public void onStatusChanged(int type, int errorCode);

    public void onDataLoaded(int type, Object data);
}
