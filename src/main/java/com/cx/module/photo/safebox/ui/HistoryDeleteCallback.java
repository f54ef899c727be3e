package com.cx.module.photo.safebox.ui;

import android.widget.Toast;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.safebox.bean.HistoryInfo;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.log.LogHelper;

/**
 * Receives the outcome of a delete request started by BaseHistoryFragment.deleteHistory. On
 * failure it always dismisses the progress dialog, and it shows a failure toast if the fragment is
 * still attached. On success it acts only while attached. Result 0 removes the entry from the
 * adapter; for an in-use entry it also sets resultChanged and calls onHistoryDeleted, then shows a
 * success toast. For any result it then dismisses the progress dialog and logs the result.
 */
class HistoryDeleteCallback extends ResultCallback<String> {
    final HistoryInfo info;
    final BaseHistoryFragment parent;

    HistoryDeleteCallback(BaseHistoryFragment parent, HistoryInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onFailure(int errorCode, String content) {
        this.parent.dismissProgress();
        if (this.parent.getActivity() != null && this.parent.isAdded() && !this.parent.getActivity().isFinishing()) {
            Toast.makeText(this.parent.getActivity(), this.parent.getString(PhotoResourceIds.cloud_task_delete_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(Result<String> result) {
        if (this.parent.getActivity() != null && this.parent.isAdded() && !this.parent.getActivity().isFinishing()) {
            if (result != null && result.result == 0) {
                if (this.parent.historyAdapter != null) {
                    this.parent.historyAdapter.removeHistory(this.info);
                }
                if (this.info.isUsing()) {
                    this.parent.resultChanged = true;
                    this.parent.onHistoryDeleted();
                }
                Toast.makeText(this.parent.getActivity(), this.parent.getString(PhotoResourceIds.cloud_task_delete_success), Toast.LENGTH_SHORT).show();
            }
            this.parent.dismissProgress();
            LogHelper.logInfo(this.parent.tag, "Del result:" + result);
        }
    }
}
