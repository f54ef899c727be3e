/*
 * Selects every photo unless all are already selected, in which case it deselects them. It then
 * sends message 1 to uiHandler with that boolean as obj.
 */
package com.cx.module.photo.safebox.ui;

import android.os.Message;

 class ToggleSelectRunnable implements Runnable {
	final CloudPhotoDetailActivity activity;

	ToggleSelectRunnable(CloudPhotoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean selectAll = false;
		if (!activity.photoAdapter.isAllSelected()) {
			selectAll = true;
		}
		activity.photoAdapter.selectAll(selectAll);
		Message msg = activity.uiHandler.obtainMessage(1);
		msg.obj = selectAll;
		activity.uiHandler.sendMessage(msg);

	}
}
