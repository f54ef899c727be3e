package com.cx.module.photo.ui;

import android.view.View;

class EditModeClickListener implements android.view.View.OnClickListener {
    final PhotoLoveGroupDetailActivity activity;
    final PhotoOftenUseFragmentActivity oftenActivity;

    EditModeClickListener(PhotoLoveGroupDetailActivity activity) {
        this.activity = activity;
        oftenActivity = null;
    }

    EditModeClickListener(PhotoOftenUseFragmentActivity activity) {
        this.activity = null;
        this.oftenActivity = activity;
    }

    /**
     * Toggles select mode from the Boolean tag on selectToggleText. It does nothing until the
     * adapter exists. On the often-used screen each click asks it to update its edit mode.
     */
    public void onClick(View view) {
        if (oftenActivity != null) {
            oftenActivity.updateEditMode();
        } else if (activity.adapter != null) {
            activity.initOptBar();
            boolean selectMode = !((Boolean) activity.selectToggleText.getTag());
            activity.setSelectMode(selectMode);
        }
    }
}
