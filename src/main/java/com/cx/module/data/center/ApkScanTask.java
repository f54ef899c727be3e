/*
 * Refreshes installed and uninstalled APK state, marks ApkCenter as initialized, and then calls
 * the static DealListener. After that, only when scanning is enabled, it makes further requests,
 * each behind its own DataConfig flag.
 */
package com.cx.module.data.center;

import com.cx.module.data.DataConfig;
import com.cx.module.data.apk.ApkInstalledManager;
import com.cx.module.data.apk.ApkNetworkProxy;
import com.cx.module.data.apk.ApkUninstallManager;

class ApkScanTask implements Runnable {
    final ApkCenter owner;

    ApkScanTask(ApkCenter owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        ApkInstalledManager.getInstance(owner.context).reloadInstalls();
        ApkUninstallManager.getInstance(owner.context).init();

        // Set before the listener is called, so the listener already sees the flag as true.
        ApkCenter.initialized = true;

        if(ApkCenter.listener !=null) {
            ApkCenter.listener.onDealFinished();
        }

        // When scanning is off, the preload, game-data and recommendation requests are all
        // skipped, whatever their own flags say.
        if(DataConfig.isScanEnabled()) {
            if(DataConfig.isPreloadEnabled()) {
                ApkInstalledManager.getInstance(owner.context).requestInstalls();
            }
            if(DataConfig.isCacheEnabled()) {
                ApkInstalledManager.getInstance(owner.context).requestGameData();
            }

            if(DataConfig.isDebugMode()){
                ApkNetworkProxy.getInstance(owner.context).requestRecommend();
            }
        }
    }

}
