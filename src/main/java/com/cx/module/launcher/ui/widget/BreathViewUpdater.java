/*
 * Maps animation time 0 to 1 onto a view rotation of 0 to 360 degrees, so 0.25 gives 90, then
 * invalidates so onDraw redraws the arc.
 */
package com.cx.module.launcher.ui.widget;

import android.view.animation.Transformation;

class BreathViewUpdater implements TransformationListener{
    final BreathDownLoaderView view;
    BreathViewUpdater(final BreathDownLoaderView view){
        this.view = view;
    }

    @Override
    public void applyTransform(final float interpolatedTime, final Transformation t) {
        view.rotationAngle = 360 * interpolatedTime;
        view.invalidate();
    }
}
