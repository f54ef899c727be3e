/*
 * Starts one background sync of server-assigned gesture-password settings, and skips it once a
 * SharedPreferences flag records an earlier successful save.
 */
package com.cx.module.photo.utils;

import com.cx.base.CXApplication;
import com.cx.base.util.SpUtil;

/**
 * 获取服务器指定的手势密码信息 <br>
 *
 */
public class GestureConfigFetcher {

    public static void fetchGestureConfigs() {
        //只获取一次
        boolean hasFetched = SpUtil.getBoolean(CXApplication.appContext,
                "key_get_server_gesture_configs", false);
        // The flag is set only by GestureConfigWorker after it saves at least one entry, so a run
        // that saved nothing is tried again on the next call.
        if (hasFetched) {
            return;
        }
        new Thread(new GestureConfigWorker()).start();
    }
}
