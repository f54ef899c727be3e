/*
 * Flips select-all: if everything is selected it clears the selection, otherwise it selects all.
 * It does this silently, then sends message 1 with the new state to the UI handler to act on.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Message;

class ToggleSelectAllRunnable implements Runnable {
    final PhotoSecretAssistantFragment fragment;

    ToggleSelectAllRunnable(PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean check;
        if (this.fragment.photoAdapter.isAllSelected()) {
            check = false;
        } else {
            check = true;
        }
        this.fragment.photoAdapter.selectAllSilently(check);
        Message msg = this.fragment.uiHandler.obtainMessage(1);
        msg.obj = check;
        this.fragment.uiHandler.sendMessage(msg);
    }
}
