/*
 * On confirmation, clears the activity's dialog reference, disables the action button under a
 * cancelling label, asks the detector to cancel compression, and finally tags the button with
 * "finish".
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;

class CancelCompressConfirmListener implements DialogInterface.OnClickListener {
	final PhotoDetectActivity activity;

	CancelCompressConfirmListener(PhotoDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.confirmDialog = null;
		activity.actionButton.setText(PhotoResourceIds.w_tidy_photo_cancel_compressing);
		activity.actionButton.setEnabled(false);
		activity.photoDetector.cancelCompress();
		activity.actionButton.setTag("finish");
	}
}
