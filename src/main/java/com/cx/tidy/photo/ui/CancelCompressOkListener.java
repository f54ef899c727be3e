/*
 * Handles the keep-going button of the dialog from ShowCancelCompressDialog: it clears the
 * activity's dialog field, re-enables the button with the cancel-compress label, and resumes the
 * compression that run() paused.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;

class CancelCompressOkListener implements DialogInterface.OnClickListener {
	final ShowCancelCompressDialog task;

	CancelCompressOkListener(ShowCancelCompressDialog task) {
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.task.activity.dialog = null;
		this.task.activity.processButton.setText(PhotoResourceIds.w_tidy_photo_cancel_compress);
		this.task.activity.processButton.setEnabled(true);
		this.task.activity.compressManager.resumeCompress();
	}
}
