/*
 * Deletes every image selected across the similar-images list. A click counts the adapter's
 * selected images and, if there is at least one, shows a confirmation prompt. Confirming calls
 * showProgress, which opens a non-cancelable progress dialog and runs SimilarDeleteRunnable on a
 * new thread. That worker and the SimilarDeleteStep and SimilarDeleteFinish runnables it posts
 * share this controller's counters, cancelled flag, dialog and infoView. cancelled and
 * deletedCount are volatile because both the UI thread and the worker touch them.
 */
package com.cx.tidy.photo.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.ConfirmDialogs;

class ScreenShotDeleteController implements View.OnClickListener {
    final CheckImgSimilarActivity activity;
    /**
     * Number of selected images the worker has found so far; it is the denominator of the progress
     * text.
     */
    protected int totalCount;
    protected volatile int deletedCount;
    protected volatile boolean cancelled;
    protected StyledDialog progressDialog;
    protected TextView infoView;

    ScreenShotDeleteController(CheckImgSimilarActivity c) {
        activity = c;
        cancelled = false;
        deletedCount = 0;
        totalCount = 0;
    }

    /**
     * Pauses the worker between posted steps. If the thread is interrupted, the exception is
     * printed and the pause ends early.
     */
    void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread. The dialog and its infoView are inflated only when progressDialog is
     * null, which SimilarDeleteFinish restores after each run; in that case the contentView
     * argument is overwritten.
     */
    void showProgress(View contentView) {
        activity.actionListener.onStart();
        if (progressDialog == null) {
            contentView = LayoutInflater.from(activity).inflate(LayoutIds.p_title_content_delete_progress, null);
            infoView = (TextView) contentView.findViewById(ViewIds.info);
            progressDialog = ConfirmDialogs.showConfirmDialog(activity, contentView, activity.getString(PhotoResourceIds.cancel), new CancelDeleteListener(this));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        // Cleared before each run so a cancel from an earlier run does not stop this one.
        cancelled = false;
        infoView.setText(PhotoResourceIds.tidy_delete_photo_dialg_title);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        SimilarDeleteRunnable runnable = new SimilarDeleteRunnable(this);
        new Thread(runnable).start();
    }

    @Override
    public void onClick(View v) {
        int count = activity.adapter.getSelectedImages().size();
        // With nothing selected there is no prompt and no deletion.
        if (count >= 1) {
            View contentView = LayoutInflater.from(activity).inflate(LayoutIds.p_title_content_delete, null);
            TextView infoView = (TextView) contentView.findViewById(ViewIds.info);
            infoView.setText(Html.fromHtml(activity.getString(PhotoResourceIds.tidy_delete_photo_info, count)));
            ConfirmDialogs.showConfirmDialog(activity, contentView, activity.getString(PhotoResourceIds.confirm), new ConfirmDeleteListener(this, v), activity.getString(PhotoResourceIds.cancel), new DismissDialogListener(this))
                    .show();
        }
    }
}
