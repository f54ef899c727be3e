/*
 * One handler, created on the first getInstance call and bound to the main looper, so anything
 * posted through it runs on the main thread.
 */
package com.cx.module.huanji.hjclient.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts to the main thread.
 */
public class MainThreadHandler extends Handler {
	private static MainThreadHandler instance;

	private MainThreadHandler() {
		super(Looper.getMainLooper());
	}

	public static synchronized MainThreadHandler getInstance() {
		if (instance == null) {
			instance = new MainThreadHandler();
		}
		return instance;
	}
}
