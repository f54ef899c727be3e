package com.cx.module.photo.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Folds a view open or shut by animating its height.
 */
public class StretchAnimation {

	private final long duration;

	public StretchAnimation(long duration) {
		this.duration = duration;
	}

	/**
	 * A shown view shrinks to nothing and goes; a gone one comes back and grows to its own height.
	 */
	public void startAnimation(final View view) {
		final boolean expand = view.getVisibility() != View.VISIBLE;
		final ViewGroup.LayoutParams params = view.getLayoutParams();
		final int initial = params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height;
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int target = view.getMeasuredHeight();
		if (expand) {
			view.setVisibility(View.VISIBLE);
		}
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float t, Transformation tr) {
				if (params != null) {
					params.height = t >= 1f ? initial : (int) (target * (expand ? t : 1f - t));
					view.requestLayout();
				}
				if (t >= 1f && !expand) {
					view.setVisibility(View.GONE);
				}
			}
		};
		animation.setDuration(duration);
		view.startAnimation(animation);
	}
}
