package com.cx.tools.utils;

import android.animation.TimeInterpolator;

/**
 * Animation interpolation class for jumping beans.
 */

class PulseInterpolator implements TimeInterpolator {

    /**
     * Animation period.
     */
    private final float period;

    /**
     * Creates interpolator for jumping beans.
     *
     * @param period Duration of the interpolation.
     */
    public PulseInterpolator(float period) {
        // A negative period is made positive, so input / period stays non-negative on the pulse.
        this.period = Math.abs(period);
    }

    @Override
    public float getInterpolation(float input) {
        // This gives one half-sine pulse over [0, period] and 0 after it. For example, with period
        // 0.5 and input 0.25, sin(0.5 * PI) = 1 is the peak.
        return (input > period) ? 0 : (float) Math.sin((input / period) * Math.PI);
    }
}
