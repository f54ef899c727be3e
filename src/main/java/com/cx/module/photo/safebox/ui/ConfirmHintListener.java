/*
 * On confirm, marks the assistant fragment's add as cancelled and tells the group manager to stop,
 * so both sides see the cancellation.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class ConfirmHintListener implements DialogInterface.OnClickListener {

    final PhotoSecretAssistantFragment fragment;

    ConfirmHintListener(PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.addCancelled = true;
        fragment.groupManager.setCancelled(true);
    }
}
