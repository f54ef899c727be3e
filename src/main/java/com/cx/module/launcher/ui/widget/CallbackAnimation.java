/*
 * Animation subclass that forwards every applyTransformation frame call to its listener, passing
 * interpolated time and transformation unchanged; with a null listener, frames do nothing.
 */
package com.cx.module.launcher.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CallbackAnimation extends Animation {
    private final TransformationListener listener;
    public CallbackAnimation(TransformationListener listener){
        this.listener = listener;
    }
    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation t) {
        if (listener != null){
            listener.applyTransform(interpolatedTime, t);
        }
    }
}
