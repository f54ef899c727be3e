/*
 * Click handler on ChangeSafePwdActivity that starts SetPhoneActivity with intent_type
 * "forget_pwd", so the phone screen receives the forgotten-password type as an intent extra.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.view.View;

class ForgetPwdClickListener implements View.OnClickListener {
    final ChangeSafePwdActivity activity;

    ForgetPwdClickListener(ChangeSafePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,SetPhoneActivity.class);
        intent.putExtra("intent_type", "forget_pwd");
        activity.startActivity(intent);
    }
}
