/*
 * Dialog click handler that restarts processing by calling startDetect on the compress manager,
 * after putting the process button in its running state.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;

class ResetCompressButtonListener implements DialogInterface.OnClickListener {
	final PhotoAttributeActivity activity;

	ResetCompressButtonListener(PhotoAttributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Button shows the cancel label but is disabled while the compression runs.
		this.activity.processButton.setText(PhotoResourceIds.w_tidy_photo_cancel_compress);
		this.activity.processButton.setEnabled(false);
		// The button is set before startDetect, so it is already disabled when detection begins.
		this.activity.compressManager.startDetect();
	}
}
