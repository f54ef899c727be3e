package com.cx.tidy.view;

import android.view.animation.Transformation;

import com.cx.module.launcher.ui.widget.TransformationListener;

/**
 * Turns the scanning arc one full circle per pass.
 */
class ScanTransformer implements TransformationListener {
	final BreathView view;

	ScanTransformer(BreathView view) {
		this.view = view;
	}

	@Override
	public void applyTransform(float interpolatedTime, Transformation t) {
		view.sweepAngle = 360 * interpolatedTime;
		view.invalidate();
	}
}
