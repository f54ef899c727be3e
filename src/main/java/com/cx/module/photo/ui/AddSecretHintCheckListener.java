/*
 * Stores the dialog checkbox state under "add_secret_next_time_hint" on each change;
 * AddSecretClickListener reads that key and skips the confirmation dialog while it is true.
 */
package com.cx.module.photo.ui;

import android.widget.CompoundButton;

import com.cx.base.util.SpUtil;

class AddSecretHintCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    final AddSecretClickListener clickListener;

    AddSecretHintCheckListener(AddSecretClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(this.clickListener.fragment.activity, "add_secret_next_time_hint", Boolean.valueOf(isChecked));
    }
}
