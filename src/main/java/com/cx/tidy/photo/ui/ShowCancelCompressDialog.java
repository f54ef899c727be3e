/*
 * Pauses compression and asks whether to cancel it. The ok button, CancelCompressOkListener, only
 * resumes. The other button, CancelCompressContinueListener, resumes and then cancels. Both reach
 * the activity through this object and clear the dialog field set here.
 */
package com.cx.tidy.photo.ui;

import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.utils.ConfirmDialogs;

class ShowCancelCompressDialog implements Runnable {
	final PhotoAttributeActivity activity;

	ShowCancelCompressDialog(PhotoAttributeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.compressManager.pauseCompress();
		this.activity.dialog = ConfirmDialogs
				.showConfirmDialog(
						this.activity.context,
						this.activity
								.getString(PhotoResourceIds.w_tidy_photo_cancel_compress_affirm_dialog_hint),
						this.activity
								.getString(PhotoResourceIds.w_tidy_photo_cancel_compress_affirm_ok),
						new CancelCompressOkListener(this),
						this.activity
								.getString(PhotoResourceIds.w_tidy_photo_cancel_compress_affirm_cancel),
						new CancelCompressContinueListener(this));
		this.activity.dialog.setCanceledOnTouchOutside(true);
		this.activity.dialog.setCancelable(false);
		// While the activity is finishing, only show() is skipped; the dialog is still built and
		// stored in activity.dialog.
		if (!this.activity.isFinishing()) {
			this.activity.dialog.show();
		}
	}
}
