/*
 * Runs photo deletion in two steps. onClick shows a confirmation dialog with the selected count,
 * and its confirm button leads to startDelete, which shows a non-cancelable progress dialog and
 * starts a SelectedPhotoScanner thread. The worker thread and the UI thread share this object's
 * fields: the progress dialog's cancel button sets cancelled and the worker reads it, while the
 * worker writes deletedCount and totalCount and UI-thread runnables read them.
 */
package com.cx.module.photo.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.util.ToastUtils;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.ConfirmDialogs;

import java.util.ArrayList;

class ByDayDeleteClickListener implements View.OnClickListener {
    /**
     * Volatile because the cancel button sets it on the UI thread while the worker thread polls it
     * between images.
     */
    protected volatile boolean cancelled;
    public StyledDialog deleteDialog;
    /**
     * Written by the worker thread and read by posted UI runnables; volatile keeps each read
     * current.
     */
    protected volatile int deletedCount;
    final PhotoFragmentByDay fragment;
    protected TextView progressText;
    protected int totalCount;

    ByDayDeleteClickListener(PhotoFragmentByDay photoFragmentByDay) {
        this.fragment = photoFragmentByDay;
        this.cancelled = false;
        this.deletedCount = 0;
        this.totalCount = 0;
    }

    final void startDelete(View view) {
        this.fragment.viewCallback.onStart();
        // The progress dialog and its text view are built together once and reused while
        // deleteDialog stays non-null. ScanFinishRunnable clears deleteDialog, so the next
        // deletion builds a fresh dialog.
        if (this.deleteDialog == null) {
            View dlgView = LayoutInflater.from(this.fragment.context).inflate(LayoutIds.p_title_content_delete_progress, null);
            this.progressText = (TextView) dlgView.findViewById(ViewIds.info);
            this.deleteDialog = ConfirmDialogs.showConfirmDialog(this.fragment.context, dlgView, this.fragment.context.getString(PhotoResourceIds.cancel), new DeleteCancelListener(this));
            this.deleteDialog.setCanceledOnTouchOutside(false);
            this.deleteDialog.setCancelable(false);
        }
        // Reset on every start, so a cancel from an earlier run does not stop this run at once.
        this.cancelled = false;
        this.progressText.setText(PhotoResourceIds.tidy_delete_photo_dialg_title);
        if (!this.deleteDialog.isShowing()) {
            this.deleteDialog.show();
        }
        // deletion runs off the UI thread and reports progress back through the handler
        new Thread(new SelectedPhotoScanner(this)).start();
    }

    @Override
    public void onClick(View view) {
        ArrayList<ImagesModel> paths = this.fragment.adapter.getSelectedImages();
        int total = paths.size();
        // With nothing selected, only a toast shows and no dialog opens.
        if (total < 1) {
            ToastUtils.showToast(this.fragment.context, this.fragment.getString(PhotoResourceIds.main_unselected_photo));
            return;
        }
        View deleteTextContent = LayoutInflater.from(this.fragment.context).inflate(LayoutIds.p_title_content_delete, null);
        ((TextView) deleteTextContent.findViewById(ViewIds.info)).setText(Html.fromHtml(this.fragment.context.getString(PhotoResourceIds.tidy_delete_photo_info, new Object[]{Integer.valueOf(total)})));
        // The selected count is formatted into the HTML message, so 4 selected images put 4 into
        // the text. Confirm leads to startDelete with the clicked view; cancel only dismisses the
        // dialog.
        StyledDialog deleteDialog2 = ConfirmDialogs.showConfirmDialog(this.fragment.context, deleteTextContent, this.fragment.getString(PhotoResourceIds.confirm), new DeleteConfirmListener(this, view), this.fragment.getString(PhotoResourceIds.cancel), new DialogDismissListener(this));
        deleteDialog2.setCancelable(true);
        deleteDialog2.show();
    }
}
