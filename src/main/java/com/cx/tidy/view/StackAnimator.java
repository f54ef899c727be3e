package com.cx.tidy.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the top card of a stack: it follows a horizontal drag, and is thrown out to the side it
 * is let go on (or the side swipe names) or snaps back when let go near the middle. Thrown to the
 * left gives onSelect, to the right onDeselect, then onReset once it is gone.
 */
public class StackAnimator implements View.OnTouchListener {
	private final View view;
	private final Object item;
	private final float rotationDegrees;
	private final ViewCallback callback;
	private final float startX;
	private float downX;
	private boolean gone;

	public StackAnimator(View view, Object item, float rotationDegrees, ViewCallback callback, int yOffsetStep) {
		this.view = view;
		this.item = item;
		this.rotationDegrees = rotationDegrees;
		this.callback = callback;
		this.startX = view.getTranslationX();
		view.setOnTouchListener(this);
	}

	public void swipe(boolean left, int duration) {
		if (gone) {
			return;
		}
		gone = true;
		int width = view.getWidth() > 0 ? view.getWidth() : 1;
		view.animate().translationX(left ? -2 * width : 2 * width).rotation(left ? -rotationDegrees : rotationDegrees)
				.setDuration(duration).withEndAction(new Runnable() {
					@Override
					public void run() {
						if (left) {
							callback.onSelect(item);
						} else {
							callback.onDeselect(item);
						}
						callback.onReset();
					}
				}).start();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (gone) {
			return false;
		}
		float dx = event.getRawX() - downX;
		float ratio = v.getWidth() > 0 ? Math.max(-1f, Math.min(1f, dx / v.getWidth())) : 0f;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = event.getRawX();
				return true;
			case MotionEvent.ACTION_MOVE:
				v.setTranslationX(startX + dx);
				v.setRotation(rotationDegrees * ratio);
				callback.onMove(ratio, dx);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (Math.abs(ratio) > 0.5f) {
					swipe(ratio < 0, 300);
				} else {
					v.animate().translationX(startX).rotation(0).setDuration(200).start();
					callback.onMove(0, 0);
				}
				return true;
		}
		return false;
	}
}
