package com.cx.module.huanji.jni;

import com.cx.tools.log.LogHelper;

/**
 * Singleton bridge to the native library "HuanJi"; posts go to a single listener.
 */
public class NPJNI {
	protected static final String TAG = NPJNI.class.getSimpleName();

	private native int init();

	private static NPJNI instance = null;

	private JniPostCallback listener = null;

	public final void setListener(JniPostCallback cb) {
		listener = cb;
	}

	private NPJNI() {
		init();
	}

	/**
	 * The library must be loaded before the constructor runs, because init is native.
	 */
	public static synchronized NPJNI getInstance() {
		if (instance == null) {
			System.loadLibrary("HuanJi");
			instance = new NPJNI();

		}

		return instance;
	}

	/**
	 * Arguments shift one slot: postType fills both postType and what, what becomes arg1, arg1
	 * becomes arg2.
	 */
	public void post(int postType, int what, int arg1, String arg2) {
		dispatchPost(postType, postType, what, arg1, arg2);
	}

	private void dispatchPost(int postType, int what, int arg1, int arg2,
			String arg3) {
		LogHelper.logInfo(TAG,
				"postMsg postType=" + postType + ", what=" + what
						+ ", mOnJniPostCallBack=" + listener);
		// With no listener set, posts are logged and dropped.
		if (null != listener) {
			listener.onPost(postType, what, arg1, arg2, arg3);
		}
	}

	native void ssdpClientInit(int port, int flags);

	native void ssdpClientClose();

	native void ssdpServerInit(int port);

	native void ssdpServerClose();

	native int ssdpClientDiscover();

	native String[] ssdpClientGetAllDev(String[] ip, int len);

	native int ssdpServerSetArg(String servName, int cmd);
}
