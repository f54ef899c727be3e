/*
 * Keeps the upload screen's select-all and upload buttons in step with the grid's selection. The
 * adapter reports each change through onDownloadState, and the other callbacks do nothing.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.base.ui.UiCallback;
import com.cx.photo.f2f.F2fStringIds;
import com.cx.tools.log.LogHelper;

/**
 * Gets selection changes from the grid adapter.
 */
class MediaSelectListener implements UiCallback {
    final F2fUploadImgActivity activity;

    MediaSelectListener(F2fUploadImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int current) {
    }

    @Override
    public void onDownloadState(long size, boolean allSelected, int selectedNum) {
        LogHelper.logErrorArgs(this.activity.tag, "selectChanged,size=", size, ",isSelectedAll=", allSelected, ",selectedNum=", selectedNum);
        // The select-all button shows the deselect text while everything is selected, and the
        // select-all text otherwise.
        if (allSelected) {
            this.activity.selectAllButton.setText(F2fStringIds.select_no);
        } else {
            this.activity.selectAllButton.setText(this.activity.getString(F2fStringIds.select_all));
        }
        // For example, 3 selected shows the upload label with the number 3 and enables the button;
        // 0 selected restores the plain label and disables it.
        if (selectedNum > 0) {
            this.activity.uploadButton.setText(this.activity.getString(F2fStringIds.share_upload_num, selectedNum));
            this.activity.uploadButton.setEnabled(true);
            return;
        }
        this.activity.uploadButton.setText(F2fStringIds.share_upload);
        this.activity.uploadButton.setEnabled(false);
    }

    @Override
    public void onFinish() {
    }
}
