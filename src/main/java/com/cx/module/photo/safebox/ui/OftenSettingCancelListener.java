/*
 * Dismisses the dialog it is attached to. The activity reference is stored but not used, so
 * switchType and switchValue stay unchanged.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class OftenSettingCancelListener implements DialogInterface.OnClickListener {
    final OftenSettingActivity activity;

    OftenSettingCancelListener(OftenSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
