/*
 * Cancels the group manager's running scan when the user confirms the assistant fragment's dialog.
 * Which dialog button was pressed is ignored.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class AssistantConfirmListener implements DialogInterface.OnClickListener {

    final PhotoSecretAssistantFragment fragment;

    AssistantConfirmListener(PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.groupManager.cancelScan();
    }
}
