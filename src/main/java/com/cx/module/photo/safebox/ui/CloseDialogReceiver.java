/*
 * Finishes the assistant activity when a broadcast carries a reason extra of homekey or lock. Any
 * other reason, including a missing one, is only logged.
 */
package com.cx.module.photo.safebox.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cx.tools.log.LogHelper;

class CloseDialogReceiver extends BroadcastReceiver {

    final PhotoSecretAssistantActivity activity;

    CloseDialogReceiver(PhotoSecretAssistantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getStringExtra("reason");
        LogHelper.logWarning("aba", s != null ? s : "null");
        // The constants come first in equals, so a null reason gives false instead of throwing.
        if ("homekey".equals(s) || "lock".equals(s)) {
            activity.finish();
        }
    }
}
