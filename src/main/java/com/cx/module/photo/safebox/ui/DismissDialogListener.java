/*
 * Dialog button handler that only dismisses activity.deleteDialog. Nothing is deleted and the
 * selection is untouched.
 */
package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

 class DismissDialogListener implements
		DialogInterface.OnClickListener {
	final CloudPhotoDetailActivity activity;

	DismissDialogListener(CloudPhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteDialog.dismiss();
	}
}
