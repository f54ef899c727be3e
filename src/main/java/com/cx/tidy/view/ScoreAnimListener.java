package com.cx.tidy.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.cx.module.launcher.ui.widget.TransformationListener;

/**
 * After a scan: stage 1 fades out the percentage, then the gauge switches to the score, which
 * counts up to the running total.
 */
class ScoreAnimListener implements TransformationListener, Animation.AnimationListener {
	final BreathView view;
	private int stage = 1;

	ScoreAnimListener(BreathView view) {
		this.view = view;
	}

	void setStage(int stage) {
		this.stage = stage;
	}

	@Override
	public void applyTransform(float interpolatedTime, Transformation t) {
		if (stage == 1) {
			view.alpha = (int) (255 * (1 - interpolatedTime));
			view.invalidate();
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (stage == 1) {
			stage = 2;
			view.displayMode = 2;
			view.scoreModel.value = 0;
		}
		view.alpha = 255;
		view.scoreModel.setValue(view.score);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
