/*
 * Each timer run sends an empty message, so the handler's thread does the work.
 */
package com.cx.module.photo.view;

import android.os.Handler;

import java.util.TimerTask;

class TickTask extends TimerTask{

	private Handler handler;

	public TickTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.obtainMessage().sendToTarget();
	}

}
