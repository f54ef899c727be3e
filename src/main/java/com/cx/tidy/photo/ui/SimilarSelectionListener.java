/*
 * Selection callback for the similar-photos view, where only onDownloadState does any work. It
 * logs the selection, sets the title bar's select text from whether anything is selected, and
 * shows the select control with the activity's selectClickListener.
 */
package com.cx.tidy.photo.ui;

import com.cx.base.ui.UiCallback;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogHelper;

class SimilarSelectionListener implements UiCallback {
    final CheckImgSimilarActivity activity;

    SimilarSelectionListener(CheckImgSimilarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onDownloadState(long size, boolean selectedAll, int selectedNum) {
        LogHelper.logErrorArgs(this.activity.tag, "selectChanged,size=", size, ",isSelectedAll=", selectedAll, ",selectedNum=", selectedNum);
        // Example: selectedNum 3 picks the cancel label and 0 picks the check label; selectedAll
        // is only logged here.
        if (selectedNum > 0) {
            this.activity.titleBar.setSelectTextRes(PhotoResourceIds.cancel_check_all_ok_tianyi);
        } else {
            this.activity.titleBar.setSelectTextRes(PhotoResourceIds.check_all_ok_tianyi);
        }

        this.activity.titleBar.showSelectWithListener(this.activity.selectClickListener, false);
        this.activity.titleBar.setSelectTextRes(selectedNum > 0 ?  PhotoResourceIds.similar_cancle:PhotoResourceIds.similar_check);
    }

    @Override
    public void onFinish() {
    }
}
