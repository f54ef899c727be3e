/*
 * Updates the upload screen's select and delete buttons from selection reports. Only
 * onDownloadState acts; the other hooks are empty.
 */
package com.cx.photo.f2f.ui.activity;

import com.cx.base.ui.UiCallback;
import com.cx.photo.f2f.F2fStringIds;

class UploadSelectionListener implements UiCallback {
    final F2fMyUploadActivity activity;

    UploadSelectionListener(F2fMyUploadActivity activity) {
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
        // The select label depends only on allSelected, with no check of the adapter's own state.
        if (allSelected) {
            this.activity.selectBtn.setText(F2fStringIds.select_no);
        } else {
            this.activity.selectBtn.setText(this.activity.getString(F2fStringIds.select_all));
        }
        // A positive count, for example 3, formats f2f_delete_num with 3 and enables the button; a
        // count of 0 restores the plain delete label and disables it.
        if (count > 0) {
            this.activity.deleteBtn.setText(this.activity.getString(F2fStringIds.f2f_delete_num, count));
            this.activity.deleteBtn.setEnabled(true);
            return;
        }
        this.activity.deleteBtn.setText(F2fStringIds.f2f_delete);
        this.activity.deleteBtn.setEnabled(false);
    }

    @Override // com.cx.base.ui.UiCallback
    public void onFinish() {
    }
}
