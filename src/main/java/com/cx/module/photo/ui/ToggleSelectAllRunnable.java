/*
 * Flips the detail screen's select-all state: it negates the Boolean tag of the select-all label
 * and calls the adapter's selectAllSilently with the result. It then sends the new state as
 * message 1 so DetailMessageHandler updates the label.
 */
package com.cx.module.photo.ui;

import android.os.Message;

/**
 * 修改列表界面选择按钮样式
 */
class ToggleSelectAllRunnable implements Runnable {

    final PhotoLoveGroupDetailActivity activity;

    ToggleSelectAllRunnable(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The tag must already hold a Boolean; DetailMessageHandler stores one on each message 1.
        boolean isAllSelect = !((Boolean) activity.selectAllText.getTag());
        this.activity.adapter.selectAllSilently(isAllSelect);
        Message toggleMessage = this.activity.handler.obtainMessage(1);
        toggleMessage.obj = isAllSelect;
        this.activity.handler.sendMessage(toggleMessage);
    }
}
