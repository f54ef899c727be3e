package com.cx.module.photo.ui;

import android.view.View;

class EditModeClickListener implements android.view.View.OnClickListener {
    final PhotoLoveGroupDetailActivity activity;

    EditModeClickListener(PhotoLoveGroupDetailActivity photolovegroupdetailactivity) {
        activity = photolovegroupdetailactivity;
    }

    /**
     * Toggles select mode from the Boolean tag on selectToggleText. It does nothing until the
     * adapter exists.
     */
    public void onClick(View view) {
        if (activity.adapter != null) {
            activity.updateSelectedState();
            boolean flag = !((Boolean) activity.selectToggleText.getTag());
            activity.setSelectMode(flag);
        }
    }
}
