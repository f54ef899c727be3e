package com.cx.base.download;

/**
 * 应用卸载的监听
 *
 */
public interface AppRemovalListener {

    /**
     * 卸载已开始
     */
    public void onUninstallRequested(String packageName);

    /**
     * 应用已经完成卸载
     */
    public void onAppRemoved(String packageName);

}
