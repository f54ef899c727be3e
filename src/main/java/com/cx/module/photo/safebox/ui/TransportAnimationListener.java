package com.cx.module.photo.safebox.ui;

import android.view.View;
import android.view.animation.Animation;

/**
 * Animation callbacks for the transport list's panels: start sets the activity's animating flag
 * and end clears it. When hideOnEnd is false, the end also hides the panel chosen by
 * visibilityTarget, then resets the selection. Target 0 hides the top panel and stops the
 * batch-select view taking clicks, target 1 hides the bottom panel, and any other target only
 * resets the selection.
 */
class TransportAnimationListener implements Animation.AnimationListener {
    final TransportListActivity activity;
    private boolean hideOnEnd;
    private int visibilityTarget;

    public TransportAnimationListener(TransportListActivity activity, int visibility, boolean removeOnEnd) {
        this.activity = activity;
        this.hideOnEnd = removeOnEnd;
        this.visibilityTarget = visibility;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!this.hideOnEnd) {
            if (this.visibilityTarget == 0) {
                this.activity.topPanel.setVisibility(View.GONE);
                this.activity.batchSelectView.setClickable(false);
            } else if (this.visibilityTarget == 1) {
                this.activity.bottomPanel.setVisibility(View.GONE);
            }
            this.activity.resetSelection();
        }
        this.activity.animating.set(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.animating.set(true);
    }
}
