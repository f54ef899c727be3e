package com.cx.module.photo.safebox.ui;

import com.cx.base.widgets.TipsDismissListener;

/**
 * Cancel hook on the history progress dialog: cancelling the dialog cancels every pending request
 * on the fragment's API client.
 */
class ProgressCancelListener implements TipsDismissListener {
    final BaseHistoryFragment parent;

    ProgressCancelListener(BaseHistoryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel() {
        this.parent.historyApi.cancelAll();
    }
}
