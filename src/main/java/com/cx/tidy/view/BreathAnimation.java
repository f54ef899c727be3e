package com.cx.tidy.view;

import com.cx.module.launcher.ui.widget.CallbackAnimation;
import com.cx.module.launcher.ui.widget.TransformationListener;

/**
 * The gauge's animations: each frame's time goes to the given listener.
 */
class BreathAnimation extends CallbackAnimation {
	BreathAnimation(TransformationListener listener) {
		super(listener);
	}
}
