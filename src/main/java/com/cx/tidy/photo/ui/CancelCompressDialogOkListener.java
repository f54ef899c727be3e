/*
 * Dialog click handler that lets compression go on: it drops the activity's dialog reference, puts
 * the enabled cancel-compress label back on the process button and resumes the compress manager.
 */
package com.cx.tidy.photo.ui;

import android.content.DialogInterface;

import com.cx.module.photo.PhotoResourceIds;

class CancelCompressDialogOkListener implements DialogInterface.OnClickListener {
	final PhotoAttributeActivity activity;

	CancelCompressDialogOkListener(PhotoAttributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.dialog = null;
		this.activity.processButton.setText( PhotoResourceIds.w_tidy_photo_cancel_compress);
		this.activity.processButton.setEnabled(true);
		this.activity.compressManager.resumeCompress();
	}
}
