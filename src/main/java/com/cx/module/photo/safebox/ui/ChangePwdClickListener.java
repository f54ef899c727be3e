/*
 * Click handler on ChangeSafePwdActivity that starts CloudSetPwdActivity with setpwd_intent_type
 * "change_pwd" and is_activity true, so the opened screen receives the change-password mode as
 * intent extras.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.view.View;

class ChangePwdClickListener implements View.OnClickListener {
    final ChangeSafePwdActivity activity;

    ChangePwdClickListener(ChangeSafePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CloudSetPwdActivity.class);
        intent.putExtra("setpwd_intent_type", "change_pwd");
        intent.putExtra("is_activity", true);
        activity.startActivity(intent);
    }
}
