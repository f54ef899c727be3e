/*
 * Saves the add-to-secret dialog's checkbox state under add_secret_next_time_hint; once it reads
 * true, PreviewSecretClickListener skips that dialog.
 */
package com.cx.module.photo.ui;

import android.widget.CompoundButton;

import com.cx.base.util.SpUtil;

class PreviewNextTimeHintListener implements CompoundButton.OnCheckedChangeListener {

    final PreviewSecretClickListener owner;

    PreviewNextTimeHintListener(PreviewSecretClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(owner.activity.context, "add_secret_next_time_hint", isChecked);
    }
}
