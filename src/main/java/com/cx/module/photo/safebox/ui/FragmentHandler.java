/*
 * Handles the assistant fragment's load-finished signal. Message 1 re-enables select-all,
 * refreshes the photo adapter and closes the loading dialog; any other message code is ignored.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {

    final PhotoSecretAssistantFragment fragment;

    FragmentHandler(
            PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 1) {
            fragment.selectAllView.setEnabled(true);
            fragment.photoAdapter.refresh();
            fragment.dismissLoadingDialog();
        }
    }
}
