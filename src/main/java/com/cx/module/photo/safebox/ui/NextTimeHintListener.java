/*
 * Saves the confirmation dialog's checkbox state under add_secret_next_time_hint. When that value
 * is true, SecretAddProgressDialog.onClick skips the confirmation and starts the progress
 * directly.
 */
package com.cx.module.photo.safebox.ui;

import android.widget.CompoundButton;

import com.cx.base.util.SpUtil;

class NextTimeHintListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final SecretAddProgressDialog owner;

    NextTimeHintListener(SecretAddProgressDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(owner.activity.context, "add_secret_next_time_hint", isChecked);
    }
}
