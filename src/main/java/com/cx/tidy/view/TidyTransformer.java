/*
 * Drives one pulse of the gauge. onAnimationStart puts BreathView in its tidying state, each frame
 * sets alpha from the interpolated time, and onAnimationEnd restores full alpha and the normal
 * state.
 */
package com.cx.tidy.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.cx.module.launcher.ui.widget.TransformationListener;

/**
 * The tidying pulse: the score fades out and back in, and ends fully shown.
 */
class TidyTransformer implements TransformationListener, Animation.AnimationListener {
	final BreathView view;

	TidyTransformer(BreathView view) {
		this.view = view;
	}

	@Override
	public void applyTransform(float interpolatedTime, Transformation t) {
		// Alpha falls linearly from 255 at time 0 to 0 at time 1; at 0.5 it is 127.
		view.alpha = (int) (255 * (1 - interpolatedTime));
		view.invalidate();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.state = BreathView.State.tidying;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.alpha = 255;
		view.state = BreathView.State.normal;
		view.invalidate();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
