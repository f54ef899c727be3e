package com.cx.tools.check;

/**
 * Hands the image check result to the listener on the main thread.
 */
class ImgCheckNotifyTask implements Runnable {
	final ImgSimpleChecked checked;
	final boolean match;
	final int type;

	ImgCheckNotifyTask(ImgSimpleChecked checked, boolean match, int type) {
		this.checked = checked;
		this.match = match;
		this.type = type;
	}

	@Override
	public void run() {
		if (checked.listener != null) {
			checked.listener.notifyToUI(match, type);
		}
	}
}
