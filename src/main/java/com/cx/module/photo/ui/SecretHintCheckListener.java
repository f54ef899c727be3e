/*
 * Stores the add-to-secret checkbox state under "add_secret_next_time_hint", which decides whether
 * the confirmation dialog is shown again. The owner is either a collection click listener or
 * PhotoOftenUseFragmentActivity; each constructor sets exactly one of them and leaves the other
 * null.
 */
package com.cx.module.photo.ui;

import android.widget.CompoundButton;

import com.cx.base.util.SpUtil;

class SecretHintCheckListener
        implements CompoundButton.OnCheckedChangeListener {
    final PhotoCollectionAddSecretClickListener clickListener;
    final PhotoOftenUseFragmentActivity activity;

    SecretHintCheckListener(PhotoCollectionAddSecretClickListener clickListener) {
        this.clickListener = clickListener;
        this.activity = null;
    }

    SecretHintCheckListener(PhotoOftenUseFragmentActivity activity) {
        this.clickListener = null;
        this.activity = activity;
    }

    /**
     * Stores the check state right away on every change, not when the dialog closes.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The activity owner is checked first; otherwise the context is taken through the click
        // listener's activity.
        SpUtil.putBoolean(activity != null ? activity.context : this.clickListener.activity.context, "add_secret_next_time_hint", Boolean.valueOf(isChecked));
    }
}
