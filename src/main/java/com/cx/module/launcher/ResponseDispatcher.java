/*
 * Runnable that passes one JSON response to the manager's handleResponse once for each listener
 * still reachable through the weak list, holding the list's lock throughout.
 */
package com.cx.module.launcher;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import com.cx.tools.log.LogHelper;

class ResponseDispatcher implements Runnable {
	final int mType;
	final JSONObject response;
	final LauncherDeviceManager launcher;

	ResponseDispatcher(LauncherDeviceManager launcher, int requestType,
			JSONObject response) {
		this.launcher = launcher;
		this.mType = requestType;
		this.response = response;
	}

	@Override
	public void run() {
		synchronized (launcher.listeners) {
			// Logs the raw list size, which also counts cleared references.
			LogHelper.logError(launcher.TAG, launcher.TAG+":"+launcher.listeners.size());
			for (WeakReference<ResultListener> _ref : launcher.listeners) {
				ResultListener rl = _ref.get();
				if (rl != null) {
					LogHelper.logInfo(launcher.TAG, launcher.TAG+":sendToUionResponse === one times...");
					launcher.handleResponse(rl, mType, response);
				}

			}
		}
	}
}
