/*
 * Starts the data layer through init. Each call stores the context that getContext returns. The
 * first call initializes the business-center loaders, and init then starts the inbox and SD card
 * scans when storage reads are allowed. A separate static flag guards each one-time step, so a
 * repeat call only refreshes the context and starts a scan that was skipped before.
 */
package com.cx.module.data;

import android.content.Context;

import com.cx.base.module.common.CommonBase;
import com.cx.module.data.center.BusinessCenter;
import com.cx.tools.log.LogHelper;
import com.cx.tools.utils.PermissionUtils;

public class DataModule extends CommonBase {

    private static Context appContext;

    private static boolean dataScanStarted = false;
    private static boolean businessCenterInitialized = false;
    public static Context getContext() {
        return appContext;
    }

    public static void init(Context context) {
        appContext = context;
        if (!businessCenterInitialized) {
            // The flag is set before initLoaders runs, so later init calls never initialize the
            // loaders a second time.
            businessCenterInitialized = true;
            BusinessCenter.initLoaders(appContext);
        }
        // From Marshmallow on, storage reading is a runtime permission. Without it the scan is
        // skipped and logged, and dataScanStarted stays false, so a later init call after the
        // grant still starts the scan.
        if (PermissionUtils.isAtLeastMarshmallow()) {
            if (PermissionUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
                startDataScan();
            } else {
                LogHelper.logInfo("OptimizeModule", "Data center init failed,permission denied!");
            }
        } else {
            startDataScan();
        }
    }

    private static void startDataScan() {
        if (!dataScanStarted) {
            dataScanStarted = true;
            LogHelper.logInfo("OptimizeModule", "Data center init success,start scan data!");
            BusinessCenter.scanInbox(appContext);
            BusinessCenter.scanSdcard(appContext);
        }
    }
}
