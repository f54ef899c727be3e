/*
 * Confirm button of the add-to-secret dialog: it passes the selection map given when the dialog
 * was built to the detail screen's startSecretAssistant, then dismisses the dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

import java.util.HashMap;

class LoveDetailAddSecretConfirmListener implements DialogInterface.OnClickListener {

    final LoveDetailAddSecretClickListener parent;
    final HashMap map;

    LoveDetailAddSecretConfirmListener(LoveDetailAddSecretClickListener parent, HashMap map) {
        this.parent = parent;
        this.map = map;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.parent.activity.startSecretAssistant(this.map);
        dialog.dismiss();
    }
}
