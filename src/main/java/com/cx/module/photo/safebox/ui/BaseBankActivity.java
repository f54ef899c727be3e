/*
 * Runs a five-minute background timeout for bank screens. When onStop finds the app in the
 * background, it sets pendingTimeoutCheck and posts message 100 after timeoutDelay. If that
 * message arrives, onMessage records the timeout, flags the user info as needing verification and
 * calls the subclass's onTimeout. On the next onResume the pending message is cancelled, and
 * isVerifying is set if the timeout had fired. A result for request 1000 goes to onVerifyResult,
 * and any result clears isVerifying.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.cx.base.CXFragmentActivity;
import com.cx.base.util.MessageCallback;
import com.cx.base.util.WeakHandler;
import com.cx.module.photo.safebox.ScreenStateObserver;
import com.cx.module.photo.safebox.login.BankUserInfo;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.tools.log.LogHelper;

public abstract class BaseBankActivity extends CXFragmentActivity implements MessageCallback {

    private ScreenStateObserver timeoutGuard;

    private boolean isTimeOut;

    boolean isVerifying;

    private WeakHandler timeoutHandler;

    boolean pendingTimeoutCheck;

    /**
     * 5 * 60 * 1000 = 300000 ms between going to the background and the timeout message.
     */
    private long timeoutDelay = 5 * 60 * 1000L;
    /**
     * Read from the saved state in onCreate; when false, no handler or screen observer is created,
     * so the timer methods and the onDestroy cleanup do nothing.
     */
    private boolean timeoutCloseEnabled = true;

    final void startTimeoutTimer() {
        LogHelper.logInfo(tag, "setAlarmManager -isTimeOut-" + isTimeOut);
        if (timeoutHandler != null)
            timeoutHandler.sendEmptyMessageDelayed(100, timeoutDelay);

    }

    /**
     * Cancels any queued timeout message; with no handler it only logs.
     */
    private void getPermissions() {

        if (timeoutHandler != null)
            timeoutHandler.removeMessages(100);
        LogHelper.logInfo(tag, "cancelAlarmManager -isTimeOut-" + isTimeOut);

    }

    private void shouldShowRationale() {
        getPermissions();

        // Turning a fired timeout into a verify request and then clearing isTimeOut makes each
        // timeout count once.
        if (isTimeOut) {
            markNeedVerify();
            isTimeOut = false;
        }
    }

    final void markNeedVerify() {
        isVerifying = true;
    }

    @Override
    public void onMessage(Message m) {
        isTimeOut = true;
        BankUserInfo userInfo = LoginManager.getInstance(context).getBankUserInfo();
        if (userInfo != null)
                userInfo.isVerify = true;
        onTimeout();

        LogHelper.logInfo(tag, "handleMessage -isTimeOut-" + isTimeOut);
    }

    public abstract void onVerifyResult(boolean result);

    public abstract void onTimeout();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // isVerifying is cleared below for every result, whether or not it matches this check.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            boolean succ = data.getBooleanExtra("mIsVerifySuccess", false);
            onVerifyResult(succ);
        }

        isVerifying = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null)
            timeoutCloseEnabled = savedInstanceState.getBoolean("isTimeoutClose", true);

        if (timeoutCloseEnabled) {
            // Created only while timeoutCloseEnabled holds; onDestroy releases both the handler
            // and the observer.
            timeoutHandler = new WeakHandler(this);

            timeoutGuard = new ScreenStateObserver(this);
            timeoutGuard.start(new ScreenStateListener(this));
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (timeoutGuard != null) {
            timeoutGuard.unregisterReceiver();
            timeoutGuard = null;
        }

        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(100);
            timeoutHandler = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (pendingTimeoutCheck) {
            pendingTimeoutCheck = false;
            shouldShowRationale();
        }

    }

    @Override
    protected void onStop() {
        LogHelper.logInfo(tag, "onStop --");
        super.onStop();
        // Cancelling before posting leaves at most one timeout message queued, so the five minutes
        // restart from the latest stop.
        if (ScreenStateObserver.isAppInBackground(this)) {
            LogHelper.logInfo(tag, "onStop--isApplicationBroughtToBackground --true");
            pendingTimeoutCheck = true;

            getPermissions();
            startTimeoutTimer();
        }
    }
}
