/*
 * Deletes the selected images of one similar-image group, starting from a click on a view tagged
 * with that ImageGroup. The click collects the group's selected images into selectedImages and, if
 * there are any, asks for confirmation. Confirming calls showProgress, which opens a
 * non-cancelable progress dialog and runs GroupDeleteRunnable on a new thread. That worker posts
 * GroupDeleteStep and GroupDeleteFinish to the activity's handler, and all of them share this
 * controller's counters, cancelled flag, dialog and infoView. cancelled and deletedCount are
 * volatile because both the worker and the UI thread read or write them.
 */
package com.cx.tidy.photo.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageGroup;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.ConfirmDialogs;

import java.util.ArrayList;

class GroupDeleteController implements View.OnClickListener {
    final CheckImgSimilarActivity activity;
    protected int selectedCount;
    protected volatile int deletedCount;
    protected volatile boolean cancelled;
    protected StyledDialog progressDialog;
    protected ImageGroup selectedGroup;
    protected ArrayList<ImagesModel> selectedImages;
    protected TextView infoView;

    GroupDeleteController(CheckImgSimilarActivity activity) {
        this.activity = activity;
        cancelled = false;
        deletedCount = 0;
        selectedCount = 0;
        selectedGroup = null;
        selectedImages = new ArrayList<ImagesModel>();
    }

    /**
     * Pauses the worker between posted steps. If the thread is interrupted, the exception is
     * printed and the pause simply ends early.
     */
    void sleepQuietly(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run on the UI thread because it builds and shows views. The dialog and infoView are
     * inflated only when progressDialog is null, which GroupDeleteFinish restores after a run; in
     * that case the contentView argument is replaced by the new inflated view.
     */
    void showProgress(View contentView) {
        activity.actionListener.onStart();
        if (progressDialog == null) {
            contentView = LayoutInflater.from(activity).inflate(LayoutIds.p_title_content_delete_progress, null);
            infoView = (TextView) contentView.findViewById(ViewIds.info);
            progressDialog = ConfirmDialogs.showConfirmDialog(activity, contentView, activity.getString(PhotoResourceIds.cancel), new GroupCancelDeleteListener(this));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
        }
        // Reset before the worker starts, so a cancel from an earlier run cannot end this one at
        // its first check.
        cancelled = false;
        infoView.setText(PhotoResourceIds.tidy_delete_photo_dialg_title);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        GroupDeleteRunnable runnable = new GroupDeleteRunnable(this);
        new Thread(runnable).start();
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry its ImageGroup as its tag; the group's start time chooses
        // which images are read from the activity.
        selectedGroup = (ImageGroup)v.getTag();
        selectedImages.clear();
        ArrayList<ImagesModel> images = CheckImgSimilarActivity.imagesStartingAt(activity, selectedGroup.getStartTime());
        for (ImagesModel image : images) {
            if (activity.adapter.isSelected(image)) {
                selectedImages.add(image);
                ++selectedCount;
            }
        }
        // Taken from the list size, so the count equals the number of selected images in this
        // group.
        selectedCount = selectedImages.size();
        // With nothing selected, the group is forgotten and no prompt appears.
        if (selectedCount < 1) {
            selectedGroup = null;
        } else {
            View contentView = LayoutInflater.from(activity).inflate(LayoutIds.p_title_content_delete, null);
            TextView infoView = (TextView) contentView.findViewById(ViewIds.info);
            // The prompt text is the resource string formatted with the count and rendered as
            // HTML.
            infoView.setText(Html.fromHtml(activity.getString(PhotoResourceIds.tidy_delete_photo_info, selectedCount)));
            ConfirmDialogs.showConfirmDialog(activity, contentView, activity.getString(PhotoResourceIds.confirm), new GroupConfirmDeleteListener(this, v), activity.getString(PhotoResourceIds.cancel), new GroupDismissDialogListener(this))
                    .show();
        }
    }
}
