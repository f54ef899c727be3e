/*
 * Closes the dialog it is attached to and does nothing else; the fragment reference it holds is
 * not read here.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class OftenDeviceCancelListener implements DialogInterface.OnClickListener {
    final OftenDeviceSetFragment fragment;

    OftenDeviceCancelListener(OftenDeviceSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
