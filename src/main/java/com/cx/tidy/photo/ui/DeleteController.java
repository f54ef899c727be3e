/*
 * Drives deletion of the images selected in CheckImgUselessActivity. A click asks for confirmation
 * and shows the selected count. startDelete then shows a progress dialog and runs
 * UselessDeleteTask on a new thread. That thread updates deletedCount and totalCount, watches
 * cancelled and calls addIntegral at the end, and posts UI changes back through the activity's
 * handler. The progress dialog and its info view are created once and reused until DeleteFinisher
 * dismisses the dialog and nulls it.
 */
package com.cx.tidy.photo.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.util.HttpRequestHelper;
import com.cx.base.util.SpUtil;
import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.ApiUrls;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.ConfirmDialogs;
import com.cx.tools.log.LogHelper;

import java.util.HashMap;

class DeleteController implements View.OnClickListener{
    protected TextView infoView;
    /**
     * Set on the UI thread by the dialog's cancel button and read by the delete thread, hence
     * volatile.
     */
    protected volatile boolean cancelled;
    /**
     * Written by the delete thread and read on the UI thread by ProgressTextUpdater.
     */
    protected volatile int deletedCount;
    protected int totalCount;
    protected StyledDialog progressDialog;
    final CheckImgUselessActivity activity;

    DeleteController(CheckImgUselessActivity activity) {
        this.activity = activity;
        this.cancelled = false;
        this.deletedCount = 0;
        this.totalCount = 0;
    }

    /**
     * Adds one point per image to the stored "integral" preference, awards experience through
     * CheckImgScreenShotActivity and sends the score to the point-card endpoint. Example: with
     * integral 40 and count 5 it stores 45 and sends score "5". The request goes out only while
     * handlerRef still holds a UselessRequestListener.
     */
    void addIntegral(int count) {
        int integral = SpUtil.getInt(this.activity, "integral", 0);
        int score = 1 * count;
        CheckImgScreenShotActivity.addExperience(count, 1.0F, this.activity);
        SpUtil.putInt(this.activity, "integral", integral + score);
        LogHelper.logInfo(this.activity.tag, "count =" + count + "  integral = " + score);
        HashMap params = HttpRequestHelper.getDeviceParams(this.activity);
        params.put("score", "" + score);
        if(this.activity.handlerRef != null) {
            UselessRequestListener listener = (UselessRequestListener)this.activity.handlerRef.get();
            if(listener != null) {
                HttpRequestHelper.requestAsync(this.activity, params, ApiUrls.pointCardUpdateUrl, listener);
            }
        }

    }

    /**
     * An interrupt only prints its stack trace, and the method then returns early.
     */
    void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the progress dialog and starts the deletion thread. The dialog has only a cancel
     * button, wired to DeleteCancelFlagListener, and back or an outside touch cannot dismiss it.
     */
    public void startDelete(View view) {
        this.activity.layoutListener.onStart();
        if(this.progressDialog == null) {
            View content = LayoutInflater.from(this.activity).inflate(LayoutIds.p_title_content_delete_progress, null);
            this.infoView = (TextView)content.findViewById(ViewIds.info);
            this.progressDialog = ConfirmDialogs.showConfirmDialog(this.activity, content, this.activity.getString(PhotoResourceIds.cancel), new DeleteCancelFlagListener(this));
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
        }

        // Reset on each run so that a cancel from an earlier run does not stop this one at once.
        this.cancelled = false;
        this.infoView.setText(PhotoResourceIds.tidy_delete_photo_dialg_title);
        if(!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

        // Deletion runs off the UI thread; its UI updates come back through the activity's
        // handler.
        UselessDeleteTask task = new UselessDeleteTask(this);
        (new Thread(task)).start();
    }

    /**
     * Opens a confirmation only when at least one path is selected; with zero selections or a null
     * adapter it does nothing. The count is shown as HTML, and the clicked view is passed to the
     * confirm listener.
     */
    @Override
    public void onClick(View view) {
        if(this.activity.adapter != null) {
            int selectedCount = this.activity.adapter.getSelectedPaths().size();
            if(selectedCount >= 1) {
                View content = LayoutInflater.from(this.activity).inflate(LayoutIds.p_title_content_delete, null);
                TextView info = (TextView)content.findViewById(ViewIds.info);
                info.setText(Html.fromHtml(this.activity.getString(PhotoResourceIds.tidy_delete_photo_info, selectedCount)));
                StyledDialog dialog = ConfirmDialogs.showConfirmDialog(this.activity, content, this.activity.getString(PhotoResourceIds.confirm), new UselessDeleteConfirmListener(this, view), this.activity.getString(PhotoResourceIds.cancel), new UselessDeleteCancelListener(this));
                dialog.show();
            }

        }
    }
}
