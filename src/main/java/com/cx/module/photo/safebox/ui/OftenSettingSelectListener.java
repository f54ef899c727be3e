/*
 * Applies a chosen setting pair: the dialog closes, selectedFirst and selectedSecond become the
 * activity's switchType and switchValue, and requestSwitch is called.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class OftenSettingSelectListener implements DialogInterface.OnClickListener {
    final OftenSettingActivity activity;
    final int selectedFirst;
    final int selectedSecond;

    OftenSettingSelectListener(OftenSettingActivity activity, int selectedFirst, int selectedSecond) {
        this.activity = activity;
        this.selectedFirst = selectedFirst;
        this.selectedSecond = selectedSecond;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Both fields are set before requestSwitch, so that call sees the new pair.
        this.activity.switchType = this.selectedFirst;
        this.activity.switchValue = this.selectedSecond;
        this.activity.requestSwitch();
    }
}
