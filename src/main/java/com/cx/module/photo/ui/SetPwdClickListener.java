/*
 * Dialog button that opens CloudSetPwdActivity with the extras setpwd_intent_type autoSyncCheck,
 * from PhotoMainActivity and is_activity true, then closes the dialog.
 */
package com.cx.module.photo.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.cx.module.photo.safebox.ui.CloudSetPwdActivity;

class SetPwdClickListener implements DialogInterface.OnClickListener {
    final PhotoMainActivity activity;

    SetPwdClickListener(PhotoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, CloudSetPwdActivity.class);
        intent.putExtra("setpwd_intent_type", "autoSyncCheck");
        intent.putExtra("from", "PhotoMainActivity");
        intent.putExtra("is_activity", true);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
