/*
 * Opens SetPhoneActivity with intent_type forget_pwd using plain startActivity, so unlike the
 * change_phone flow no result comes back to the fragment.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.view.View;

class ForgetPasswordClickListener implements View.OnClickListener {
    final CloudSetPwdFragment fragment;

    ForgetPasswordClickListener(CloudSetPwdFragment cloudSetPwdFragment) {
        this.fragment = cloudSetPwdFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.getActivity(), SetPhoneActivity.class);
        intent.putExtra("intent_type", "forget_pwd");
        this.fragment.startActivity(intent);
    }
}
