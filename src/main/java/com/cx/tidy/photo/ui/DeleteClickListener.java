/*
 * Runs the delete flow for the selected images. A click with at least one selection shows a
 * confirmation dialog, and its confirm button calls startDelete. startDelete shows a
 * non-cancellable progress dialog and starts a DeleteTask thread. That thread uses this object's
 * counters and cancelled flag, and the progress dialog's cancel button sets the flag. The progress
 * dialog and its text view are built once and reused until DeleteFinishTask clears the dialog.
 */
package com.cx.tidy.photo.ui;

import android.app.Dialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cx.base.widgets.StyledDialog;
import com.cx.module.photo.LayoutIds;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.ViewIds;
import com.cx.module.photo.utils.ConfirmDialogs;

import java.util.Collection;

/**
 * @Description: 删除按钮的点击事件
 */
class DeleteClickListener implements View.OnClickListener {

	final CheckImgScreenShotActivity activity;

	/**
	 * Set on the UI thread by the cancel listener and read by the worker thread, so it is
	 * volatile.
	 */
	protected volatile boolean cancelled;

	protected StyledDialog dialog;
	protected TextView infoText;

	/**
	 * Number of images deleted in the current run; the worker resets it and each progress task
	 * increments it.
	 */
	protected volatile int deletedCount;
	protected int totalCount;

	DeleteClickListener(CheckImgScreenShotActivity mActivity) {
		this.activity = mActivity;
		cancelled = false;
		deletedCount = 0;
		totalCount = 0;
	}

	void sleepQuietly(long milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	void startDelete(View buttonView) {
		this.activity.actionListener.onStart();
		if (this.dialog == null) {
			View contentView = LayoutInflater.from(this.activity).inflate(
					LayoutIds.p_title_content_delete_progress, null);
			infoText = (TextView) contentView.findViewById(ViewIds.info);
			dialog = ConfirmDialogs.showConfirmDialog(this.activity,
					contentView, this.activity.getString(PhotoResourceIds.cancel),
					new DeleteCancelListener(this));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
		} else if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.cancel();
		}
		// Reset here so that a cancel from a previous run does not stop this one.
		this.cancelled = false;
		this.infoText.setText(PhotoResourceIds.tidy_delete_photo_dialg_title);
		if (this.dialog != null && this.dialog.isShowing() == false) {
			this.dialog.show();
		}
		DeleteTask deleteTask = new DeleteTask(this);
		Thread thread = new Thread(deleteTask);
		thread.start();
	}

	@Override
	public void onClick(View v) {
		Collection<String> selectedPathsCollection = this.activity.adapter.getSelectedPaths();
		int selectedSize = selectedPathsCollection.size();

		// With nothing selected, the click does nothing.
		if (1 <= selectedSize) {
			View contentView = LayoutInflater.from(activity).inflate(
					LayoutIds.p_title_content_delete, null);
			TextView textView = (TextView) contentView
					.findViewById(ViewIds.info);
			textView.setText(Html.fromHtml(this.activity.getString(
					PhotoResourceIds.tidy_delete_photo_info, selectedSize)));
			Dialog dialog = ConfirmDialogs
					.showConfirmDialog(this.activity, contentView,
							this.activity.getString(PhotoResourceIds.confirm), new DeleteConfirmListener(this, v),
							this.activity.getString(PhotoResourceIds.cancel),
							new DeleteDismissListener(this));
			dialog.show();
		}
	}
}
