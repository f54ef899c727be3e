/*
 * Process-wide gateway to the native LibHuanJi calls. When first created, the single instance
 * registers its post method with LibHuanJi.init. Incoming posts go to whichever JniPostCallback
 * was set last. The package-private methods pass SSDP client and server commands straight through
 * to LibHuanJi.
 */
package com.cx.module.huanji.jni;

import com.cx.tools.log.LogHelper;

public class NPJNI {
	protected static final String TAG = NPJNI.class.getSimpleName();

	private int init() {
		// Gives LibHuanJi a reference to post so that the native side can report events back into
		// Java.
		return LibHuanJi.init(this::post);
	}

	private static NPJNI instance = null;

	private JniPostCallback listener = null;

	/**
	 * Replaces any earlier callback; only one receiver is held at a time.
	 */
	public final void setListener(JniPostCallback cb) {
		listener = cb;
	}

	private NPJNI() {
		init();
	}

	/**
	 * The library must be loaded before the constructor runs, because init calls into it.
	 */
	public static synchronized NPJNI getInstance() {
		// Created lazily under the class lock, so concurrent first calls still run init only once.
		if (instance == null) {
			// libHuanJi is not in the tree: its loopback stand-in LibHuanJi (stubs/) does the work.
			instance = new NPJNI();

		}

		return instance;
	}

	/**
	 * Shifts the arguments: dispatchPost receives postType twice, so the callback sees what as
	 * arg1 and arg1 as arg2. For example, post(101, 7, 0, m) reaches onPost(101, 101, 7, 0, m),
	 * and ClientMessageListener then passes 7 to onError.
	 */
	public void post(int postType, int what, int arg1, String message) {
		dispatchPost(postType, postType, what, arg1, message);
	}

	private void dispatchPost(int postType, int what, int arg1, int arg2,
			String message) {
		LogHelper.logInfo(TAG,
				"postMsg postType=" + postType + ", what=" + what
						+ ", mOnJniPostCallBack=" + listener);
		// With no listener set, the post is only logged and then discarded.
		if (null != listener) {
			listener.onPost(postType, what, arg1, arg2, message);
		}
	}

	void ssdpClientInit(int port, int flags) {
		LibHuanJi.ssdpClientInit(port, flags);
	}

	void ssdpClientClose() {
		LibHuanJi.ssdpClientClose();
	}

	void ssdpServerInit(int port) {
		LibHuanJi.ssdpServerInit(port);
	}

	void ssdpServerClose() {
		LibHuanJi.ssdpServerClose();
	}

	int ssdpClientDiscover() {
		return LibHuanJi.ssdpClientDiscover();
	}

	String[] ssdpClientGetAllDev(String[] ip, int len) {
		return LibHuanJi.ssdpClientGetAllDev(ip, len);
	}

	int ssdpServerSetArg(String servName, int cmd) {
		return LibHuanJi.ssdpServerSetArg(servName, cmd);
	}
}
