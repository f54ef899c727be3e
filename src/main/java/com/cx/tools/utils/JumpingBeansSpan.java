/*
 * Each span starts its own endless ValueAnimator on its first measure or draw pass, sized from
 * that paint's ascent. Each frame stores the animated value in shift and invalidates the TextView,
 * and the redraw that follows sets shift as baselineShift in both update methods.
 */
package com.cx.tools.utils;

import android.animation.ValueAnimator;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Lifts its characters by up to half the text ascent in a repeating pulse (PulseInterpolator),
 * starting position * charDelay ms after the first one, so a row of them moves like a wave.
 */
final class JumpingBeansSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Weak, so a running animator does not keep a discarded TextView alive; onAnimationUpdate
     * stops the animation once the reference is cleared.
     */
    private final WeakReference<TextView> viewRef;
    private final int duration;
    private final int startDelay;
    private final float jumpRatio;
    private int shift;
    private ValueAnimator animator;

    JumpingBeansSpan(TextView textView, int duration, int position, int charDelay, float jumpRatio) {
        this.viewRef = new WeakReference<TextView>(textView);
        this.duration = duration;
        this.startDelay = position * charDelay;
        this.jumpRatio = jumpRatio;
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        startIfNeeded(tp.ascent());
        tp.baselineShift = shift;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        startIfNeeded(tp.ascent());
        tp.baselineShift = shift;
    }

    private void startIfNeeded(float ascent) {
        if (animator != null) {
            return;
        }
        shift = 0;
        // Ascent is negative, so the target value lifts the text. The cast comes before the
        // division: an ascent of -21.5 gives -21 / 2 = -10 pixels.
        animator = ValueAnimator.ofInt(0, (int) ascent / 2);
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(new PulseInterpolator(jumpRatio));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TextView view = viewRef.get();
        // With no view to redraw, the animation is ended instead of running on.
        if (view == null || !view.isAttachedToWindow()) {
            stopAnimation();
            return;
        }
        shift = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }

    /**
     * animator stays non-null after this, so later measure or draw passes never restart it and the
     * text stays on its baseline.
     */
    void stopAnimation() {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
        shift = 0;
    }
}
