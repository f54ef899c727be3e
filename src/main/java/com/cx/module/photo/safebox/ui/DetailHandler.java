/*
 * Receives select-all completion. On message 1 it re-enables the select-all view, refreshes the
 * adapter and hides loading; msg.obj and any other message code are ignored.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Handler;
import android.os.Message;

 class DetailHandler extends Handler {
	final CloudPhotoDetailActivity activity;

	DetailHandler(CloudPhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			activity.selectAllView.setEnabled(true);
			activity.photoAdapter.refresh();
			activity.hideLoading();
		}
	}
}
