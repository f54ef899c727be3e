/*
 * Drives deleting the selected safebox photos. A click checks the selection and shows a
 * confirmation dialog, whose confirm button calls showProgressDialog; that shows a non-cancelable
 * progress dialog and starts DeletePhotosTask on a new thread. The task and its UI runnables share
 * this object's fields: cancelled, deletedCount and totalCount, and deleteDialog, which
 * DeleteFinishRunnable dismisses and sets to null.
 */
package com.cx.module.photo.safebox.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.tools.log.LogHelper;

class DeletePhotosClickListener implements View.OnClickListener {
    /**
     * Reused across runs while it is non-null.
     */
    public StyledDialog deleteDialog;
    /**
     * Volatile because the worker thread reads cancelled and writes deletedCount, while the UI
     * thread sets cancelled and reads deletedCount.
     */
    protected volatile boolean cancelled;
    protected volatile int deletedCount;
    protected TextView progressText;
    protected int totalCount;
    final PhotoSecretAssistantFragment fragment;

    DeletePhotosClickListener(PhotoSecretAssistantFragment fragment) {
        this.fragment = fragment;
        this.cancelled = false;
        this.deletedCount = 0;
        this.totalCount = 0;
    }

    final void showProgressDialog(View view) {
        if (this.deleteDialog == null) {
            View deleteContentView = LayoutInflater.from(this.fragment.getActivity()).inflate(LayoutIds.p_title_content_delete_progress, null);
            this.progressText = (TextView) deleteContentView.findViewById(ViewIds.info);
            this.deleteDialog = ConfirmDialogs.showConfirmDialog(this.fragment.getActivity(), deleteContentView, this.fragment.getActivity().getString(PhotoResourceIds.cancel), new DeleteDialogCancelFlagListener(this));
            this.deleteDialog.setCanceledOnTouchOutside(false);
            this.deleteDialog.setCancelable(false);
        }
        // Reset so that a cancel from an earlier run does not stop this one at once.
        this.cancelled = false;
        this.progressText.setText(PhotoResourceIds.tidy_delete_photo_dialg_title);
        if (!this.deleteDialog.isShowing()) {
            this.deleteDialog.show();
        }
        // The adapter's running flag stays off for the whole run; DeleteFinishRunnable sets it
        // back on.
        this.fragment.photoAdapter.running.set(false);
        // Only one delete job runs at a time
        if (!this.fragment.deleting.get()) {
            // If a job is still running, the dialog is shown but no second thread starts. The task
            // clears the flag when its loops end.
            this.fragment.deleting.set(true);
            new Thread(new DeletePhotosTask(this)).start();
        }
    }

    @Override
    public void onClick(View view) {
        int checkCount = this.fragment.photoAdapter.getSelectedMap().size();
        LogHelper.logInfo(this.fragment.tag, " checkCount = " + checkCount);
        // An empty selection only shows a toast; no dialog is built.
        if (checkCount < 1) {
            ToastUtils.showToast(this.fragment.getActivity(), this.fragment.getString(PhotoResourceIds.main_unselected_photo));
            return;
        }
        View deleteContentView = LayoutInflater.from(this.fragment.getActivity()).inflate(LayoutIds.p_title_content_delete, null);
        ((TextView) deleteContentView.findViewById(ViewIds.info)).setText(Html.fromHtml(this.fragment.getActivity().getString(PhotoResourceIds.tidy_delete_photo_info, checkCount)));
        StyledDialog deleteDialog = ConfirmDialogs.showConfirmDialog(this.fragment.getActivity(), deleteContentView, this.fragment.getString(PhotoResourceIds.confirm), new DeletePhotosConfirmListener(this, view), this.fragment.getString(PhotoResourceIds.cancel), new CancelDeleteDialogListener(this));
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.setCancelable(true);
        deleteDialog.show();
    }
}
