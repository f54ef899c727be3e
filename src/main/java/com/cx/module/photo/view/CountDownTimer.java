/*
 * Countdown whose subclasses supply onTick and onFinish. start sets a deadline on the
 * elapsed-realtime clock and posts the first message to a CountDownHandler, which reads
 * intervalMillis, cancelled and deadline directly.
 */
package com.cx.module.photo.view;

import android.os.Handler;
import android.os.SystemClock;

public abstract class CountDownTimer {

	final long intervalMillis;
	private final long delayMillis;
	private Handler handler = new CountDownHandler(this);
	boolean cancelled = false;
	long deadline;

	public CountDownTimer(long millisInFuture, long countDownInterval) {
		delayMillis = millisInFuture;
		intervalMillis = countDownInterval;
	}

	public abstract void onFinish();

	public abstract void onTick(long millisUntilFinished);

	public final synchronized void cancel() {
		cancelled = true;
		handler.removeMessages(1);
	}

	public final synchronized CountDownTimer start() {
		cancelled = false;
		// A non-positive duration finishes at once, without posting.
		if (delayMillis <= 0) {
			onFinish();
		} else {
			deadline = SystemClock.elapsedRealtime() + delayMillis;
			handler.sendMessage(handler.obtainMessage(1));
		}
		return this;
	}

}
