package com.cx.module.photo.ui;

/**
 * @describe 加载结果的监听器
 */
public interface TabSwitchListener {
    /**
     * Called when loading failed or returned no groups.
     */
    void onEmpty();//空

    /**
     * Called before the list is filled.
     */
    void onLoaded();//加载完成
}
