/*
 * Callback that RefreshReceiver invokes on each local refresh broadcast.
 */
package com.cx.module.photo.receiver;

/**
 * 收到本地刷新广播时回调
 */
public interface RefreshListener {

    void onRefresh();
}
