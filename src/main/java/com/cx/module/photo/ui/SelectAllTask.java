/*
 * Decides whether the select screen should select or unselect all by comparing the select-all
 * button's current text with the select-all string. It sends that choice as a Boolean in message 1
 * to the UI handler.
 */
package com.cx.module.photo.ui;

import android.os.Message;

import com.cx.module.photo.PhotoResourceIds;

class SelectAllTask implements Runnable {

    final PhotoLoveSelectActivity activity;

    SelectAllTask(PhotoLoveSelectActivity activity) {
        this.activity = activity;
    }

    public void run() {
        String text = this.activity.selectAllView.getText().toString();
        // Any text other than the exact select-all string, such as the unselect label, yields
        // false.
        boolean selectAll = this.activity.getString(PhotoResourceIds.tv_select_all).equals(text);
        Message msg = this.activity.uiHandler.obtainMessage(1);
        msg.obj = Boolean.valueOf(selectAll);
        this.activity.uiHandler.sendMessage(msg);
    }
}
