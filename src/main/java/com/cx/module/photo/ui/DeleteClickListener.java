/*
 * Drives deletion of the selected grid images. onClick asks for confirmation and shows the
 * selection count; confirming calls startDelete, which shows a progress dialog and starts a
 * DeleteRunnable thread. That thread and its UI runnables read and write the counters and dialog
 * held here.
 */
package com.cx.module.photo.ui;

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

class DeleteClickListener implements View.OnClickListener {
    
    final PhotoFragment fragment;
    
    /**
     * CancelProgressListener writes this flag on the UI thread and the delete thread reads it,
     * hence volatile. startDelete resets it for each run.
     */
    protected volatile boolean cancelled;
    
    /**
     * Counts the images handled so far. The delete thread increments it, and the progress and
     * finish runnables read it on the UI thread.
     */
    protected volatile int deleting;
    
    /**
     * Holds the size of the selection copied when the delete thread starts. When deleting reaches
     * it, DeleteFinishRunnable leaves check mode.
     */
    protected int totalCount;
    
    protected TextView progressInfo;
    
    /**
     * startDelete creates this dialog only when the field is null. DeleteFinishRunnable sets it
     * back to null after dismissing, so the next delete inflates a fresh one.
     */
    public StyledDialog deleteDialog;
    
    DeleteClickListener(PhotoFragment photoFragment) {
        fragment = photoFragment;
        cancelled = false;
        deleting = 0;
        totalCount = 0;
    }

    final void startDelete(View view) {
        fragment.dialogListener.onStart();
        if (deleteDialog == null) {
            View dialogView = LayoutInflater.from(fragment.activity).inflate(
                    LayoutIds.p_title_content_delete_progress, null);
            progressInfo = (TextView) dialogView.findViewById(ViewIds.info);
            deleteDialog = ConfirmDialogs.showConfirmDialog(fragment.activity, dialogView,
                    fragment.activity.getString(PhotoResourceIds.cancel),
                    new CancelProgressListener(this));
            deleteDialog.setCanceledOnTouchOutside(false);
            deleteDialog.setCancelable(false);
        }
        cancelled = false;
        progressInfo.setText(PhotoResourceIds.tidy_delete_photo_dialg_title);
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
        // Adapter refreshes stay off while deleting; DeleteFinishRunnable turns them back on.
        fragment.adapter.refreshEnabled.set(false);
        // taskRunning is shared with AllImagesLoadTask. A delete thread starts only when it is
        // false, and DeleteRunnable clears it at the end.
        if (!fragment.taskRunning.get()) {
            fragment.taskRunning.set(true);
            DeleteRunnable deleteRunnable = new DeleteRunnable(this);           
            new Thread(deleteRunnable).start();
        }
    }

    @Override
    public void onClick(View view) {
        int checkCount = fragment.adapter.getSelectedPaths().size();
        LogHelper.logInfo(PhotoFragment.TAG, " checkCount = " + checkCount);
        if (checkCount < 1) {
            ToastUtils.showToast(fragment.activity, fragment.getString(PhotoResourceIds.main_unselected_photo));
        } else {
            View dialogView = LayoutInflater.from(fragment.activity).inflate(
                    LayoutIds.p_title_content_delete, null);
            ((TextView) dialogView.findViewById(ViewIds.info)).setText(Html.fromHtml(fragment.activity.getString(
                                PhotoResourceIds.tidy_delete_photo_info, new Object[] {checkCount })));
            StyledDialog adapterDialog = ConfirmDialogs.showConfirmDialog(fragment.activity, dialogView, fragment.getString(PhotoResourceIds.confirm), new ConfirmDeleteListener(this, view), fragment.getString(PhotoResourceIds.cancel), new CancelDeleteListener(this));
            adapterDialog.setCanceledOnTouchOutside(false);
            adapterDialog.setCancelable(true);
            adapterDialog.show();
        }
    }
}
