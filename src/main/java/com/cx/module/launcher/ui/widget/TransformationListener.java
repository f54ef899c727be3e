/*
 * Callback receiving each animation frame's interpolated time and transformation.
 */
package com.cx.module.launcher.ui.widget;

import android.view.animation.Transformation;

public interface TransformationListener{
    void applyTransform(final float interpolatedTime, final Transformation t);
}
