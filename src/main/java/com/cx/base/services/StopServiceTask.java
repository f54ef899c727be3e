/*
 * Runnable posted by LocationUpdateListener that logs, then stops the location service it reaches
 * through that listener.
 */
package com.cx.base.services;

import com.cx.tools.log.LogHelper;

class StopServiceTask implements Runnable {

	final LocationUpdateListener listener;

	StopServiceTask(LocationUpdateListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		LogHelper.logInfoArgs("fan", new Object[] { listener.locationService.tag
				+ "--> destroy()" });
		listener.locationService.stopSelf();
	}
}
