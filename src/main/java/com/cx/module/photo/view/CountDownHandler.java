/*
 * Runs a CountDownTimer's ticks on the handler's thread while holding the owner's lock, so a tick
 * cannot interleave with start or cancel. Each message re-reads the time left until the owner's
 * deadline, then finishes, waits out a final short interval, or ticks and reschedules itself.
 */
package com.cx.module.photo.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class CountDownHandler extends Handler {

	final CountDownTimer owner;

	CountDownHandler(CountDownTimer counter) {
		owner = counter;
	}

	@Override
	public void handleMessage(Message msg) {
		synchronized (owner) {
			if (owner.cancelled)
				return;
			final long currentTicks = owner.deadline
					- SystemClock.elapsedRealtime();
			if (currentTicks <= 0) {
				owner.onFinish();
			} else if (currentTicks < owner.intervalMillis) {
				sendMessageDelayed(obtainMessage(1), currentTicks);
			} else {
				long lastTickStart = SystemClock.elapsedRealtime();
				owner.onTick(currentTicks);
				long delay = lastTickStart + owner.intervalMillis
						- SystemClock.elapsedRealtime();
				// If onTick overran, whole intervals are skipped: with interval 1000 and a 2300 ms
				// tick, delay starts at −1300 and ends at 700.
				while (delay < 0)
					delay += owner.intervalMillis;
				sendMessageDelayed(obtainMessage(1), delay);
			}
		}
	}
}
