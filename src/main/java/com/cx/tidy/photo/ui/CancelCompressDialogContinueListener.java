/*
 * Dialog click handler that holds the activity directly. It clears the activity's dialog
 * reference, gives the process button a disabled "cancelling" label, and resumes and then cancels
 * compression.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;

class CancelCompressDialogContinueListener implements  DialogInterface.OnClickListener {
	final PhotoAttributeActivity activity;

	CancelCompressDialogContinueListener(PhotoAttributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.dialog = null;
		this.activity.processButton
				.setText(PhotoResourceIds.w_tidy_photo_cancel_compressing);
		this.activity.processButton.setEnabled(false);
		// Resume comes before cancel, the same order as in CancelCompressContinueListener.
		this.activity.compressManager.resumeCompress();
		this.activity.compressManager.cancelCompress();
	}
}
