/*
 * Sends the handler an empty message at once and then every delay milliseconds, through a
 * java.util.Timer running a TickTask.
 */
package com.cx.module.photo.view;

import android.os.Handler;

import java.util.Timer;

class PeriodicTimer{

	private Timer timer;
	private TickTask task;
	private Handler handler;

	public PeriodicTimer(Handler handler) {
		this.handler = handler;
		timer = new Timer();
	}

	public void cancel() {
		if (task != null) {
			task.cancel();
			task = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void start(long delay) {
		if (task != null) {
			task.cancel();
			task = null;
		}
		task = new TickTask(handler);
		// cancel discards the timer, so a restart after cancel needs a fresh one.
		if (timer == null) {
			timer = new Timer();
		}
		timer.schedule(task, 0, delay);
	}


}
