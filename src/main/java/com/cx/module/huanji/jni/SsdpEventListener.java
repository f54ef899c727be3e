package com.cx.module.huanji.jni;

/**
 * Ssdp事件监听器
 * 
 */
public interface SsdpEventListener {
    /**
     * 服务事件监听
     */
    void onEvent();

    /**
     * 错误处理
     * @param errCode 错误码
     */
    void onError(int errCode);
}
