/*
 * Delete flow for the selected images of a single screenshot group. onClick reads the group from
 * the clicked view's tag and collects that group's selected images into selectedImages. If any are
 * selected, it shows a confirmation dialog whose confirm button calls startDelete. startDelete
 * resets the cancelled flag and shows a non-cancellable progress dialog that is built once and
 * reused. It then starts a ScreenShotDeleteRunnable built on this object on a new thread.
 */
package com.cx.tidy.photo.ui;

import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.widgets.StyledDialog;
import com.cx.module.data.model.ImagesModel;
import com.cx.module.photo.ImageCollection;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.ConfirmDialogs;

import java.util.ArrayList;

class ScreenShotDeleteListener implements View.OnClickListener {

    final CheckImgScreenShotActivity activity;
    /**
     * Set on the UI thread by the progress dialog's cancel button; volatile so the change is seen
     * by other threads.
     */
    protected volatile boolean cancelled;
    protected StyledDialog dialog;
    protected TextView infoText;
    protected volatile int deletedCount;
    protected int selectedCount;
    protected ImageCollection<ImagesModel> selectedAlbum;
    protected ArrayList<ImagesModel> selectedImages;

    ScreenShotDeleteListener(CheckImgScreenShotActivity activity) {
        this.activity = activity;
        this.cancelled = false;
        this.deletedCount = 0;
        this.selectedCount = 0;
        this.selectedAlbum = null;
        this.selectedImages = new ArrayList<>();
    }

    void sleepQuietly(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    void startDelete(View buttonView) {
        activity.actionListener.onStart();
        if (this.dialog == null) {
            View contentView = LayoutInflater.from(this.activity).inflate(LayoutIds.p_title_content_delete_progress, null);
            this.infoText = (TextView) contentView.findViewById(ViewIds.info);
            this.dialog = ConfirmDialogs.showConfirmDialog(this.activity, contentView,
                    this.activity.getString(PhotoResourceIds.cancel), new ScreenShotDeleteCancelListener(this));
            this.dialog.setCanceledOnTouchOutside(false);
            this.dialog.setCancelable(false);
        } else if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.cancel();
        }
        this.cancelled = false;
        this.infoText.setText(PhotoResourceIds.tidy_delete_photo_dialg_title);
        if (this.dialog != null && this.dialog.isShowing() == false) {
            this.dialog.show();
        }
        ScreenShotDeleteRunnable deleteTask = new ScreenShotDeleteRunnable(this);
        Thread thread = new Thread(deleteTask);
        thread.start();
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry the group as its tag; the group's images are looked up by
        // its start time.
        this.selectedAlbum = (ImageCollection<ImagesModel>) v.getTag();
        this.selectedImages.clear();
        for (ImagesModel image : this.activity.adapter.getImagesByGroupId(this.selectedAlbum.getStartTime())) {
            if (this.activity.adapter.isSelected(image)) {
                this.selectedImages.add(image);
                this.selectedCount++;
            }
        }
        // Taking the count from the list size means the increments in the loop above do not carry
        // over between clicks.
        this.selectedCount = this.selectedImages.size();
        // With no selected image, the stored group is cleared and no dialog is shown.
        if (this.selectedCount < 1) {
            this.selectedAlbum = null;
            return;
        }
        View contentView = LayoutInflater.from(this.activity).inflate(LayoutIds.p_title_content_delete, null);
        TextView infoText = (TextView) contentView.findViewById(ViewIds.info);
        infoText.setText(Html.fromHtml(this.activity.getString(
                PhotoResourceIds.tidy_delete_photo_info, this.selectedCount)));
        Dialog confirmDialog = ConfirmDialogs.showConfirmDialog(this.activity, contentView,
                this.activity.getString(PhotoResourceIds.confirm), new ScreenShotDeleteConfirmListener(this, v),
                this.activity.getString(PhotoResourceIds.cancel), new ScreenShotDeleteDismissListener(this));
        confirmDialog.show();
    }
}
