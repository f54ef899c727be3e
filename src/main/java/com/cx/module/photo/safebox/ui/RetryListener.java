package com.cx.module.photo.safebox.ui;

import com.cx.base.widgets.CancelListener;

/**
 * When progress is cancelled, cancels albumLoader with code 113 and clears its isRunning flag.
 */
class RetryListener implements CancelListener {
	final CloudPhotoDetailActivity activity;

	RetryListener(CloudPhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.albumLoader.cancel(113);
		activity.albumLoader.isRunning.set(false);
	}
}
