package com.cx.module.photo.ui;

import android.widget.CompoundButton;

import com.cx.base.util.SpUtil;

class SecretHintCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    final AddSecretClickListener6 clickListener;

    SecretHintCheckListener(AddSecretClickListener6 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(this.clickListener.activity.context, "add_secret_next_time_hint", Boolean.valueOf(isChecked));
    }
}
