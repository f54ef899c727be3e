/*
 * Dialog click handler that starts cancelling compression. It clears the stored dialog, shows the
 * "cancelling" label on a disabled process button, then resumes the compress manager and cancels
 * it, in that order.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;

class CompressDialogContinueListener implements DialogInterface.OnClickListener {
	final PhotoAttributeActivity activity;

	CompressDialogContinueListener(PhotoAttributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.dialog = null;
		this.activity.processButton
				.setText(PhotoResourceIds.w_tidy_photo_cancel_compressing);
		this.activity.processButton.setEnabled(false);
		this.activity.compressManager.resumeCompress();
		this.activity.compressManager.cancelCompress();
	}
}
