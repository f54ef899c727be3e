/*
 * Forwards the back key from a dialog to CloudRenewalActivity's onBackPressed, so pressing back
 * while the dialog has focus acts as a back press on the activity.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final CloudRenewalActivity renewalActivity;

    BackKeyListener(CloudRenewalActivity cloudRenewalActivity) {
        this.renewalActivity = cloudRenewalActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false lets the dialog's default key handling run as well.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.renewalActivity.onBackPressed();
        }
        return false;
    }
}
