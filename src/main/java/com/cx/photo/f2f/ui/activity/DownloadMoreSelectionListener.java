/*
 * Updates the download-more screen's buttons from selection reports. Only onDownloadState acts;
 * the start, progress and finish hooks are empty.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.base.ui.UiCallback;
import com.cx.photo.f2f.F2fStringIds;

class DownloadMoreSelectionListener implements UiCallback {
    final F2fDownloadMoreActivity activity;

    DownloadMoreSelectionListener(F2fDownloadMoreActivity activity) {
        this.activity = activity;
    }

    @Override // com.cx.base.ui.UiCallback
    public void onStart() {
    }

    @Override // com.cx.base.ui.UiCallback
    public void onProgress(int progress) {
    }

    @Override // com.cx.base.ui.UiCallback
    public void onDownloadState(long size, boolean allSelected, int count) {
        // The select label is picked in two steps. If the adapter is not all-selected, it is
        // always "select". If it is, allSelected picks "select_no" when true and "select_all" when
        // false.
        if (this.activity.adapter.isAllSelected()) {
            if (allSelected) {
                this.activity.selectBtn.setText(F2fStringIds.select_no);
            } else {
                this.activity.selectBtn.setText(this.activity.getString(F2fStringIds.select_all));
            }
        } else {
            this.activity.selectBtn.setText(this.activity.getString(F2fStringIds.select));
        }
        // A positive count lets the activity render it. At 0 the button goes back to its plain
        // label and is disabled, so an empty selection cannot start a download.
        if (count > 0) {
            this.activity.showDownloadCount(count);
        } else {
            this.activity.downloadBtn.setText(F2fStringIds.f2f_down);
            this.activity.downloadBtn.setEnabled(false);
        }
    }

    @Override // com.cx.base.ui.UiCallback
    public void onFinish() {
    }
}
