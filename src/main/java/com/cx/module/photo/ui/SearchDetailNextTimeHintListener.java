/*
 * Stores the dialog checkbox state under "add_secret_next_time_hint". Once it is checked,
 * SearchDetailAddSecretClickListener skips the confirm dialog and calls moveToSecret directly.
 */
package com.cx.module.photo.ui;

import android.widget.CompoundButton;

import com.cx.base.util.SpUtil;

class SearchDetailNextTimeHintListener implements CompoundButton.OnCheckedChangeListener {
    final SearchDetailAddSecretClickListener listener;

    SearchDetailNextTimeHintListener(SearchDetailAddSecretClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(this.listener.activity.context, "add_secret_next_time_hint", Boolean.valueOf(isChecked));
    }
}
