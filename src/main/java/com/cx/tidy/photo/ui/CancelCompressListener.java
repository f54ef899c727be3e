/*
 * On click, clears the activity's dialog reference, disables the action button under a cancelling
 * label and asks the detector to cancel compression; the button's tag is left unchanged.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;

class CancelCompressListener implements DialogInterface.OnClickListener {
	final PhotoDetectActivity activity;

	CancelCompressListener(PhotoDetectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.confirmDialog = null;
		activity.actionButton.setText(PhotoResourceIds.w_tidy_photo_cancel_compressing);
		activity.actionButton.setEnabled(false);
		activity.photoDetector.cancelCompress();
	}

}
