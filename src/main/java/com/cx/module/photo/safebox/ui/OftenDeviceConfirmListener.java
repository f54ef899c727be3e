/*
 * Advances the device setup by calling the fragment's notifySetupStep, and only then dismisses the
 * dialog that holds the button.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class OftenDeviceConfirmListener implements DialogInterface.OnClickListener {
    final OftenDeviceSetFragment fragment;

    OftenDeviceConfirmListener(OftenDeviceSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.notifySetupStep();
        dialog.dismiss();
    }
}
