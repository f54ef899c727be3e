/*
 * Posted by SaveWaitCheckRunnable to call onDownloadFinished on the save task's activity after a
 * delay.
 */
package com.cx.module.photo.safebox.ui;

 class DelayedCallRunnable implements Runnable {
	final SaveWaitCheckRunnable parent;

	DelayedCallRunnable(SaveWaitCheckRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.activity.onDownloadFinished();
	}
}
