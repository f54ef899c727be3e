package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.safebox.BackupActions;
import com.cx.tools.log.LogHelper;

/**
 * Screen-state hook for bank activities. Turning the screen off starts the timeout timer and marks
 * that verification is needed. Turning it on calls onTimeout unless a timeout check is pending or
 * verification is already under way.
 */
class ScreenStateListener implements BackupActions {
    final BaseBankActivity activity;

    ScreenStateListener(BaseBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
        LogHelper.logInfo(this.activity.tag, "onScreenOn -- ");
        if (!this.activity.pendingTimeoutCheck && !this.activity.isVerifying) {
            LogHelper.logInfo(this.activity.tag, "onScreenOn -isApplicationBroughtToBackground --false");
            this.activity.onTimeout();
        }
    }

    @Override
    public void onScreenOff() {
        LogHelper.logInfo(this.activity.tag, "onScreenOff ");
        this.activity.startTimeoutTimer();
        this.activity.markNeedVerify();
    }
}
