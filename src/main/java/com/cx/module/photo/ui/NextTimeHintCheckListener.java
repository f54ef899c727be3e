/*
 * Saves the confirm dialog's checkbox state as add_secret_next_time_hint; when it is true,
 * LoveDetailAddSecretClickListener skips the dialog and starts the secret assistant directly.
 */
package com.cx.module.photo.ui;

import android.widget.CompoundButton;

import com.cx.base.util.SpUtil;

class NextTimeHintCheckListener implements CompoundButton.OnCheckedChangeListener {

    final LoveDetailAddSecretClickListener parent;

    NextTimeHintCheckListener(LoveDetailAddSecretClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SpUtil.putBoolean(this.parent.activity.context, "add_secret_next_time_hint", Boolean.valueOf(isChecked));
    }
}
