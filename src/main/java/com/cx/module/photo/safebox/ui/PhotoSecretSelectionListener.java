/*
 * Updates the add-photo screen's controls when the selection changes. onDownloadState swaps the
 * select-all label and sets the add button's text, enabled state and background. The start,
 * progress and finish callbacks do nothing, and the size argument is only logged.
 */
package com.cx.module.photo.safebox.ui;

import com.cx.base.ui.UiCallback;
import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogHelper;

/**
 * 添加照片
 */
class PhotoSecretSelectionListener implements UiCallback {
    final PhotoSecretAddActivity activity;

    PhotoSecretSelectionListener(PhotoSecretAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDownloadState(long size, boolean isSelectedAll, int selectedNum) {
        LogHelper.logErrorArgs(this.activity.tag, "selectChanged,size=", size, ",isSelectedAll=", isSelectedAll, ",selectedNum=", selectedNum);
        // The label shows the opposite action: when everything is selected, it offers to unselect
        // all.
        if(isSelectedAll) {
            this.activity.selectAllView.setText(this.activity.getString(PhotoResourceIds.tv_unselect_all));
        } else {
            this.activity.selectAllView.setText(this.activity.getString(PhotoResourceIds.tv_select_all));
        }

        // With selectedNum 3 the button shows the add text formatted with the count, is enabled
        // and gets the blue selector background. At 0 it shows the plain confirm text, is disabled
        // and gets the gray background.
        if(selectedNum > 0) {
            String addText = String.format(this.activity.getString(PhotoResourceIds.photo_secret_sure_add_num_text), selectedNum);
            this.activity.addButton.setText(addText);
            this.activity.addButton.setEnabled(true);
            this.activity.addButton.setBackgroundResource(PhotoDrawables.btn_blue_bg_selector);
        } else {
            this.activity.addButton.setText(this.activity.getString(PhotoResourceIds.photo_secret_comfir_add_text));
            this.activity.addButton.setEnabled(false);
            this.activity.addButton.setBackgroundResource(PhotoDrawables.btn_gray_bg);
        }

    }

    @Override
    public void onFinish() {
    }
}
