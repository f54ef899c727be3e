/*
 * Handles the continue-cancelling button of the dialog built by ShowCancelCompressDialog, and
 * reaches the activity through that task. It clears the stored dialog, shows a disabled
 * "cancelling" button, then resumes and cancels compression.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;

class CancelCompressContinueListener implements DialogInterface.OnClickListener {
	final ShowCancelCompressDialog task;

	CancelCompressContinueListener(ShowCancelCompressDialog task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.task.activity.dialog = null;
		this.task.activity.processButton
				.setText(PhotoResourceIds.w_tidy_photo_cancel_compressing);
		this.task.activity.processButton.setEnabled(false);
		// ShowCancelCompressDialog.run paused the manager before this dialog appeared, so it is
		// resumed first and then cancelled.
		this.task.activity.compressManager.resumeCompress();
		this.task.activity.compressManager.cancelCompress();
	}
}
