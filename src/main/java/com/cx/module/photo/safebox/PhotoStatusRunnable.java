/*
 * Runs on the main thread to invoke one data callback; type holds the callback kind (1 status, 2
 * result) and code holds the request type, with the payload read from args[2] and args[3].
 */
package com.cx.module.photo.safebox;

class PhotoStatusRunnable implements Runnable {
	final CloudPhotoManager owner;
	final int type;
	final PhotoDataListener listener;
	final int code;
	final Object[] args;

	PhotoStatusRunnable(CloudPhotoManager owner, int type, PhotoDataListener listener, int code, Object[] args) {
		this.owner = owner;
		this.type = type;
		this.listener = listener;
		this.code = code;
		this.args = args;
	}

	@Override
	public void run() {
		switch (type) {
		case 1:
			listener.onDataStatus(code, (Integer) args[2]);
			break;
		case 2:
			listener.onDataResult(code, (Boolean) args[2], args[3]);
			break;
		default:
			break;
		}
	}
}
