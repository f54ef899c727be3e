/*
 * Runnable that tells the manager's callbacks that a given command timed out, choosing the
 * callback and message by the command's type.
 */
package com.cx.module.hotspot;

import com.cx.module.huanji.model.Cmd;

class TimeoutNotifier implements Runnable {
    final HotspotManager manager;
    final Cmd cmd;

    TimeoutNotifier(HotspotManager hotspotManager, Cmd timedOutCmd) {
        manager = hotspotManager;
        cmd = timedOutCmd;
    }

    @Override
    public void run() {
        if (manager.connectCallback != null) {
            // Type 0 and CMD_CONNECT_AP are reported to connectCallback with different messages;
            // any other type gets no connect notice.
            if (cmd.cmdType == 0) {
                manager.connectCallback.onNameClear("获取网络配置处理超时");
            } else if (cmd.cmdType == HotspotManager.CMD_CONNECT_AP) {
                manager.connectCallback.onNameClear("连接热点超时");
            }
        }

        // Checked separately from the connect branch, so a type-1 command can reach
        // createApCallback.
        if (manager.createApCallback != null && cmd.cmdType == 1) {
            manager.createApCallback.onNameRemoved("ap处理超时");
        }

    }
}
