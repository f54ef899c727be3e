/*
 * Bridges native posts into the SSDP manager's handler so that ClientMessageListener handles them.
 */
package com.cx.module.huanji.jni;

class JniCallbackAdapter implements  JniPostCallback {
	final SsdpManager manager;

	JniCallbackAdapter(SsdpManager manager) {
		this.manager = manager;
	}

	@Override
	public void onPost(int postType, int what, int arg1, int arg2,
			String message) {
		// postType becomes the message what, arg1 and arg2 carry over, and the what argument is
		// not passed on.
		manager.handler.obtainMessage(postType, arg1, arg2, message).sendToTarget();
	}
}
