/*
 * Toggles select-all on the screenshot screen, using the title bar's current text as the state. If
 * the text is the cancel-all string, it switches back and everything is deselected; otherwise it
 * switches to cancel-all and everything is selected.
 */
package com.cx.tidy.photo.ui;

import android.view.View;

import com.cx.module.photo.PhotoResourceIds;

class SelectAllClickListener implements View.OnClickListener {
    final CheckImgScreenShotActivity activity;

    SelectAllClickListener(CheckImgScreenShotActivity task) {
        activity = task;
    }

    @Override
    public void onClick(View v) {
        boolean isSelectedAll = false;
        if (activity.titleBar.getSelectText().getText().equals(activity.getString(PhotoResourceIds.cancel_check_all_ok_tianyi))) {
            activity.titleBar.setSelectTextRes(PhotoResourceIds.check_all_ok_tianyi);
        } else {
            activity.titleBar.setSelectTextRes(PhotoResourceIds.cancel_check_all_ok_tianyi);
            isSelectedAll = true;
        }
        // The title text changes even when the adapter is null; only the selection call is
        // skipped.
        if (activity.adapter != null) {
            activity.adapter.selectAll(isSelectedAll);
        }
    }
}
