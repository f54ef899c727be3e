/*
 * Runnable that reports one network error, a request type and an error code, to each listener
 * still held in the manager's weak list, while holding that list's lock.
 */
package com.cx.module.launcher;

import java.lang.ref.WeakReference;

import com.cx.tools.log.LogHelper;

class NetErrorDispatcher implements Runnable{
	final int mType;
	final int errorCode;
	final LauncherDeviceManager launcher;
	NetErrorDispatcher(LauncherDeviceManager launcher, int requestType,int errorCode) {
		this.launcher = launcher;
		this.mType = requestType;
		this.errorCode = errorCode;
	}
	@Override
	public void run() {
		synchronized (launcher.listeners) {
			for (WeakReference<ResultListener> _ref : launcher.listeners) {
				ResultListener rl = _ref.get();
				if (rl != null) {
					// If this callback throws, run exits and later listeners are not told.
					rl.onNetError(mType, errorCode);
					LogHelper.logInfo(launcher.TAG, launcher.TAG+":onNetErrorResponse===mType"+mType+"===errorCode==="+errorCode);
				}

			}
		}
	}

}
