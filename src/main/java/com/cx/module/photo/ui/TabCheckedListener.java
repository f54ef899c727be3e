/*
 * Maps the checked radio button to a tab of the often-use activity: the recently-looked button
 * shows the recent tab and the often-looked button shows the often tab. Any other id is ignored.
 */
package com.cx.module.photo.ui;

import android.widget.RadioGroup;

import com.cx.module.photo.ViewIds;

class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PhotoOftenUseFragmentActivity activity;
    TabCheckedListener(PhotoOftenUseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == ViewIds.rd_btn_recently_look) {
            activity.showRecentTab();
        } else if (checkedId == ViewIds.rd_btn_often_look) {
            activity.showOftenTab();
        }
    }
}
