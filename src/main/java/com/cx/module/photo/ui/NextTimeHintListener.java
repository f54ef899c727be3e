/*
 * Checkbox listener in the add-to-secret dialog. It stores the checkbox state under
 * "add_secret_next_time_hint", which ByDayAddSecretClickListener reads to skip the dialog when
 * true.
 */
package com.cx.module.photo.ui;

import android.widget.CompoundButton;

import com.cx.base.util.SpUtil;

class NextTimeHintListener implements CompoundButton.OnCheckedChangeListener {
    final ByDayAddSecretClickListener parent;

    NextTimeHintListener(ByDayAddSecretClickListener byDayAddSecretClickListener) {
        parent = byDayAddSecretClickListener;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SpUtil.putBoolean(parent.fragment.context, "add_secret_next_time_hint", Boolean.valueOf(isChecked));
    }
}
