/*
 * Calls onDownloadFinished at once if 2000 ms have passed since startTime; otherwise it calls it a
 * full 2000 ms later. For example, at 500 ms elapsed the call comes at about 2500 ms.
 */
package com.cx.module.photo.safebox.ui;

class SaveWaitCheckRunnable implements Runnable {
	final SaveGroupTask parent;

	SaveWaitCheckRunnable(SaveGroupTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (System.currentTimeMillis() - parent.startTime >= 2000) {
			parent.activity.onDownloadFinished();
		} else {
			parent.activity.uiHandler.postDelayed(new DelayedCallRunnable(this), 2000);
		}

	}
}
