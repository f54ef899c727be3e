/*
 * Runs on AutoBackupManager's thread pool after start(). It reloads saved upload tasks when VIP
 * has not expired and download tasks when cloud use is allowed. It then registers the battery and
 * network receivers unless they are already registered.
 */
package com.cx.module.photo.safebox;

import com.cx.tools.log.LogHelper;

import java.util.concurrent.Callable;

class InitTask implements Callable<Boolean> {
    final AutoBackupManager manager;

    InitTask(AutoBackupManager manager) {
        this.manager = manager;
    }

    public Boolean doInit() {
        boolean isVipExpired = CloudUtils.isVipExpired(manager.context);
        if (!isVipExpired) {
            // VIP未过期时加载数据库中的上传任务
            manager.store.loadTasksFromDb();
        }
        if (CloudUtils.canUseCloud(manager.context)) {
            manager.syncHelper.reloadTasks();
        }
        // release() clears the flag, so a later start() registers again while repeated init
        // without release does not register twice.
        if (!manager.registered) {
            manager.registerBatteryReceiver();
            manager.registerNetworkReceiver();
            manager.registered = true;
        }
        LogHelper.logInfo(AutoBackupManager.TAG, "Task call-->" +
                isVipExpired + "," + CloudUtils.canUseCloud(manager.context)
                + ",mIsRegister:" + manager.registered);
        return true;
    }

    @Override
    public Boolean call() {
        return doInit();
    }
}
