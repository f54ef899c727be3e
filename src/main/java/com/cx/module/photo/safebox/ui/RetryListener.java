package com.cx.module.photo.safebox.ui;

import com.cx.base.widgets.TipsDismissListener;

/**
 * When progress is cancelled, cancels albumLoader with code 113 and clears its isRunning flag.
 */
class RetryListener implements TipsDismissListener {
	final CloudPhotoDetailActivity activity;

	RetryListener(CloudPhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		activity.albumLoader.cancelRequest(113);
		activity.albumLoader.delSubListRunning.set(false);
	}
}
