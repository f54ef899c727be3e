package com.cx.tidy.view;

import android.view.View;

/**
 * The number a view shows. setValue moves it one step per tick toward the target and redraws the
 * owner each step; stop halts the counting where it is.
 */
class ScoreModel implements Runnable {
	private final View owner;
	private final long stepDelay;
	int value;
	private int target;

	ScoreModel(View owner) {
		this(owner, 10L);
	}

	ScoreModel(View owner, long stepDelay) {
		this.owner = owner;
		this.stepDelay = stepDelay;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int target) {
		this.target = target;
		owner.removeCallbacks(this);
		owner.post(this);
	}

	public void stop() {
		owner.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (value == target) {
			return;
		}
		value += value < target ? 1 : -1;
		owner.invalidate();
		if (value != target) {
			owner.postDelayed(this, stepDelay);
		}
	}
}
