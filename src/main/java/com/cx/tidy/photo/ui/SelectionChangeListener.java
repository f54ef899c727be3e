/*
 * Updates the screenshot screen when a selection change is reported through onDownloadState. It
 * logs the change, shows the selected count and formatted size in the tip bar, and sets the delete
 * button and the select-all text. The start, finish and progress callbacks do nothing.
 */
package com.cx.tidy.photo.ui;

import com.cx.base.ui.UiCallback;
import com.cx.base.util.SizeFormatter;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogHelper;

class SelectionChangeListener implements UiCallback {
    final CheckImgScreenShotActivity activity;

    SelectionChangeListener(CheckImgScreenShotActivity task) {
        activity = task;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDownloadState(long size, boolean isSelectedAll, int selectedNum) {
        LogHelper.d(activity.tag, "selectChanged,size=", size, ",isSelectedAll=", isSelectedAll, ",selectedNum=", selectedNum);
        activity.tipBar.showText(activity.context.getString(PhotoResourceIds.screenshot_tip, selectedNum, SizeFormatter.formatSize(size)));

        // With a selection, the button shows the delete label plus the count in brackets (3
        // selected gives label[3]) and is enabled, and the title offers cancel-all. With none, the
        // button shows the plain label and is disabled, and the title offers select-all.
        // SelectAllClickListener reads this title text as its state.
        if (selectedNum > 0) {
            activity.deleteButton.setText(activity.context.getString(PhotoResourceIds.check_delete) + "[" + selectedNum + "]");
            activity.titleBar.setSelectTextRes(PhotoResourceIds.cancel_check_all_ok_tianyi);
            activity.deleteButton.setEnabled(true);
        } else {
            activity.deleteButton.setText(activity.context.getString(PhotoResourceIds.check_delete));
            activity.titleBar.setSelectTextRes(PhotoResourceIds.check_all_ok_tianyi);
            activity.deleteButton.setEnabled(false);
        }
    }
}
