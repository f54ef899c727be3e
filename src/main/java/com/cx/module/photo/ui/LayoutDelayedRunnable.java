/*
 * Posted by LayoutListener with a one-second delay; it runs the by-day fragment's heartbeat
 * animation.
 */
package com.cx.module.photo.ui;

class LayoutDelayedRunnable implements Runnable {
    final LayoutListener layoutListener;

    LayoutDelayedRunnable(LayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        layoutListener.fragment.playHeartbeatAnimation();
    }
}
