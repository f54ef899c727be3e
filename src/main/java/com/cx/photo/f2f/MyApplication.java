/*
 * Application subclass that picks its startup work by process. The main process gets dialog
 * styling, and when the inherited pid is below 1 it also gets display, download, data and dialog
 * setup. Other processes get neither.
 */
package com.cx.photo.f2f;

import com.cx.base.CXApplication;
import com.cx.base.config.CacheManager;
import com.cx.base.config.DisplayConfig;
import com.cx.base.download.DownloadManager;
import com.cx.base.widgets.BottomDialogStyler;
import com.cx.base.widgets.DialogManager;
import com.cx.module.data.DataConfig;
import com.cx.module.data.DataModule;
import com.cx.tools.log.LogHelper;

public class MyApplication extends CXApplication {

    @Override
    public void onCreate(){
        super.onCreate();
        // With the inner check, this branch acts only for the main process when pid is below 1: a
        // main process with pid 0 runs all five setup calls, and non-main processes reach it and
        // do nothing.
        if (pid < 1 || !isMainProcess) {
            if (isMainProcess) {
                LogHelper.logWarning(TAG, "start to scan. process.pid");
                DisplayConfig.init(appContext);
                DownloadManager.getInstance(appContext).loadAllTasks();
                DataConfig.setScanEnabled(false);
                DataModule.init(getApplicationContext());
                DialogManager.init(new BottomDialogStyler());
            }
        } else {
            if (isMainProcess) {
                DialogManager.init(new BottomDialogStyler());
            }
        }
    }

    @Override
    protected void initCache() {
        // Other processes never create the CacheManager instance.
        if (isMainProcess) {
            CacheManager.getInstance(appContext);
        }
    }
}
