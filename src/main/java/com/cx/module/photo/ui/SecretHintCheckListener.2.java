package com.cx.module.photo.ui;

import android.widget.CompoundButton;

import com.cx.base.util.SpUtil;

class SecretHintCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhotoOftenUseFragmentActivity activity;
    SecretHintCheckListener(PhotoOftenUseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Stores the check state right away on every change, not when the dialog closes.
        SpUtil.putBoolean(activity.context, "add_secret_next_time_hint", isChecked);
    }
}
