/*
 * Runnable that delivers one request type and one data object to each live listener in the
 * manager's weak list, under the list's lock.
 */
package com.cx.module.launcher;

import java.lang.ref.WeakReference;

class ObjectDispatcher implements Runnable {
	final int mType;
	final Object data;
	final LauncherDeviceManager launcher;

	ObjectDispatcher(LauncherDeviceManager launcher, int requestType,
			Object data) {
		this.launcher = launcher;
		this.mType = requestType;
		this.data = data;
	}

	/**
	 * 这里使用一个WeakReference 的List来保持多个监听器
	 * 
	 */
	@Override
	public void run() {
		synchronized (launcher.listeners) {
			for (WeakReference<ResultListener> _ref : launcher.listeners) {
				ResultListener rl = _ref.get();
				if (rl != null) {
					// Runs once per live listener, so three live listeners mean three calls and
					// none means zero.
					launcher.applyDeviceMatch(mType,data);
					rl.onResponse(mType, data);
				}
			}
		}
	}
}
