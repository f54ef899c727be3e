/*
 * Positive button of the download dialog: it closes activity.downloadDialog, then starts
 * downloading the selection through downloadSelected.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class ConfirmDismissListener implements
		DialogInterface.OnClickListener {
	final CloudPhotoDetailActivity activity;

	ConfirmDismissListener(CloudPhotoDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadDialog.dismiss();
		activity.downloadSelected();
	}
}
