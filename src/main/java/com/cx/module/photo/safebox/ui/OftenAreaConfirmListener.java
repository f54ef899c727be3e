/*
 * Closes the dialog. When the fragment's pageType is 1 and a listener is set, it first reports
 * onBatteryLevel(4) to that listener.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class OftenAreaConfirmListener implements DialogInterface.OnClickListener {
    final OftenAreaSetFragment fragment;

    OftenAreaConfirmListener(OftenAreaSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(this.fragment.pageType == 1 && this.fragment.listener != null) {
            this.fragment.listener.onBatteryLevel(4);
        }

        dialog.dismiss();
    }
}
