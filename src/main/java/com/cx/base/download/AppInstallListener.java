package com.cx.base.download;

/**
 * app安装的监听器
 *
 */
public interface AppInstallListener {

    /**
     * 应用安装已经开始
     */
    public void onInstallRequested(String packageName);

    /**
     * 应用安装已经成功
     */
    public void onInstallCompleted(String packageName);

}
