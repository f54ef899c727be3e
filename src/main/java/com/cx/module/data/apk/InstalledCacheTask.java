/*
 * Runnable that calls saveInstallsToCache, letting reloadInstalls write the install cache on
 * another thread.
 */
package com.cx.module.data.apk;

class InstalledCacheTask implements Runnable {
    final ApkInstalledManager owner;

    InstalledCacheTask(ApkInstalledManager owner) {
        this.owner = owner;
    }

    /**
     * 保存安装列表到本地缓存文件
     */
    @Override
    public void run() {
        owner.saveInstallsToCache();
    }
}
