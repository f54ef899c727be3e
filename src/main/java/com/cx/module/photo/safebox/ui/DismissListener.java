/*
 * Dialog button handler that only dismisses downloadDialog; ConfirmDismissListener is the
 * counterpart that also calls downloadSelected.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class DismissListener implements
		DialogInterface.OnClickListener {
	final CloudPhotoDetailActivity activity;

	DismissListener(CloudPhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.downloadDialog.dismiss();
	}
}
