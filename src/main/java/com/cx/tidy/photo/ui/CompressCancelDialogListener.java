/*
 * On click, disables the action button with the cancel-compress label and asks the detector to
 * start detection; the activity's dialog field is left untouched.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;

class CompressCancelDialogListener implements DialogInterface.OnClickListener {
	final PhotoDetectActivity activity;

	CompressCancelDialogListener(PhotoDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.actionButton.setText(PhotoResourceIds.w_tidy_photo_cancel_compress);
		activity.actionButton.setEnabled(false);
		activity.photoDetector.startDetect();
	}
}
