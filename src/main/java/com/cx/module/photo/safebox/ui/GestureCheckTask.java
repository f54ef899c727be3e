/*
 * Decides, on the fragment's lockView, whether gesture input is allowed. If the lock view is not
 * drawn yet, it posts the fragment's timeoutRunnable after 200 ms. With an empty private key it
 * shows an init error and disables input. Otherwise it enforces a 30-second lockout measured from
 * the time stored under "key_last_max_wrong_times_time" and reposts itself every 900 ms to update
 * the countdown. When the lockout ends it re-enables input and restores wrongTimesLeft, and at the
 * end it may reveal forgetView.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

import com.cx.base.util.PrivateAlbumKeys;
import com.cx.base.util.SpUtil;
import com.cx.module.photo.MyApplication;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.tools.log.LogHelper;

class GestureCheckTask implements Runnable {

    final GestureFragment fragment;

    GestureCheckTask(GestureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.lockView.isDrawn()) {
            if (PrivateAlbumKeys.getPrivateKey().length() == 0) {
                fragment.errorHint.setText(PhotoResourceIds.tv_gesture_error_ini_hint);
                fragment.errorHint.setVisibility(View.VISIBLE);
                fragment.lockView.setEnabled(false);
            } else {
                long lastTime = SpUtil.getLong(MyApplication.appContext, "key_last_max_wrong_times_time", 0L);
                // With no stored time, it is set to 30001 ms ago so the lock counts as expired:
                // (30000 - 30001) / 1000 truncates to 0.
                if (lastTime == 0) {
                    lastTime = System.currentTimeMillis() - 30000L - 1;
                    SpUtil.putLong(MyApplication.appContext, "key_last_max_wrong_times_time", lastTime);
                }
                // seconds left of the 30 second lock after too many wrong attempts
                int timeLeft = (int) (30000L - (System.currentTimeMillis() - lastTime)) / 1000;
                // Example: a lock that started 12000 ms ago gives (30000 - 12000) / 1000 = 18
                // seconds. A value above 30 means the stored time lies in the future; it is reset
                // to exactly 30000 ms ago so later runs compute 0, while this run shows 30.
                if (timeLeft > 30) {
                    lastTime = System.currentTimeMillis() - 30000L;
                    SpUtil.putLong(MyApplication.appContext, "key_last_max_wrong_times_time", lastTime);
                    timeLeft = 30;
                }
                LogHelper.logWarning("aba", "timeLeft=" + timeLeft);
                if (timeLeft > 0) {
                    // No attempts remain while locked; the hint is formatted with 5 and the
                    // remaining seconds.
                    fragment.wrongTimesLeft = 0;
                    // The UI is changed only while the fragment is added and createHintView has no
                    // tag, but the repost below happens either way, so polling continues until the
                    // countdown reaches 0.
                    if (fragment.isAdded() && fragment.createHintView.getTag() == null) {
                        if (fragment.errorHint.getVisibility() != View.VISIBLE) {
                            fragment.errorHint.setVisibility(View.VISIBLE);
                        }
                        fragment.errorHint.setText(String.format(fragment.getString(PhotoResourceIds.tv_gesture_error_forbid_hint), 5, timeLeft));
                        if (fragment.lockView.isEnabled()) {
                            fragment.lockView.setEnabled(false);
                        }
                        fragment.createHintView.setText(fragment.wrongHintSpan);
                        fragment.createHintSecondView.setVisibility(View.GONE);
                    }
                    fragment.lockView.postDelayed(this, 900);
                } else if (fragment.isAdded() && fragment.createHintView.getTag() == null) {
                    // returning shortly after leaving restores the remaining attempts
                    if (System.currentTimeMillis() - SpUtil.getLong(MyApplication.appContext, "key_last_leave_gesture_time", 0L) < 20000L) {
                        // The count saved under "key_last_wrong_times_left" is reused within 20000
                        // ms of "key_last_leave_gesture_time".
                        fragment.wrongTimesLeft = SpUtil.getInt(MyApplication.appContext, "key_last_wrong_times_left", 0);
                        // A stored 0 is treated as a full 5 attempts.
                        if (fragment.wrongTimesLeft == 0) {
                            fragment.wrongTimesLeft = 5;
                        }
                    } else if (!fragment.leaving) {
                        fragment.wrongTimesLeft = 5;
                    }
                    fragment.leaving = false;
                    if (fragment.errorHint.getVisibility() == View.VISIBLE) {
                        fragment.errorHint.setVisibility(View.INVISIBLE);
                    }
                    fragment.lockView.setEnabled(true);
                    fragment.createHintView.setText(fragment.createHintSpan);
                    fragment.createHintSecondView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Not drawn yet, so the fragment's timeoutRunnable is retried after 200 ms instead of
            // this task.
            fragment.lockView.postDelayed(fragment.timeoutRunnable, 200);
        }
        // Runs after every branch, including the locked and not-yet-drawn ones.
        if (fragment.createHintView.getTag() == null && fragment.forgetView.getTag() != null
                && fragment.forgetView.getVisibility() == View.INVISIBLE) {
            fragment.forgetView.setVisibility(View.VISIBLE);
        }
    }
}
