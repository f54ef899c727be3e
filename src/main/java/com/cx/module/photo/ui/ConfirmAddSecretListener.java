/*
 * Confirm button of the add-to-secret dialog: it starts the by-day fragment's secret assistant
 * through the parent listener, then dismisses the dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;

class ConfirmAddSecretListener implements DialogInterface.OnClickListener {

    final ByDayAddSecretClickListener parent;

    ConfirmAddSecretListener(ByDayAddSecretClickListener byDayAddSecretClickListener) {
        parent = byDayAddSecretClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.fragment.startSecretAssistant();
        dialog.dismiss();
    }
}
