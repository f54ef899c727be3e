/*
 * Selection callback for the useless-photos grid, where only onDownloadState does any work. It
 * logs the change, shows a tip with the selected count and formatted total size, and sets the
 * select-all label.
 */
package com.cx.tidy.photo.ui;

import com.cx.base.ui.UiCallback;
import com.cx.base.util.SizeFormatter;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogHelper;

class UselessSelectionListener implements UiCallback {
    final CheckImgUselessActivity activity;

    UselessSelectionListener(CheckImgUselessActivity activity) {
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
        // Example: 4 images totalling 2,500,000 bytes fill the useless_tip string with 4 and
        // SizeFormatter's text for that byte count.
        this.activity.tipTitleBar.showText(this.activity.context.getString(PhotoResourceIds.useless_tip, selectedNum, SizeFormatter.formatSize(size)));
        // Button text follows selectedNum, not selectedAll. Any selection shows cancel-all, and
        // UselessSelectAllClickListener reads that text.
        if(selectedNum > 0) {
            this.activity.titleBar.setSelectTextRes(PhotoResourceIds.cancel_check_all_ok_tianyi);
        } else {
            this.activity.titleBar.setSelectTextRes( PhotoResourceIds.check_all_ok_tianyi);
        }

    }

    @Override
    public void onFinish() {
    }
}
