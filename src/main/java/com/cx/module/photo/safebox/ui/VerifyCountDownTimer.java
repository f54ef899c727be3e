package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.view.CountDownTimer;

/**
 * Activity counterpart of the fragment's code countdown. Each tick sets codeSending, disables the
 * get-code button and labels it with the whole seconds left: millisUntilFinished / 1000, so 4500
 * ms shows 4. Finishing clears codeSending, calls cancelCountDown and re-enables the button with
 * its get-code label. Labels are skipped once the activity is finishing.
 */
class VerifyCountDownTimer extends CountDownTimer {
    final VerifyUserActivity activity;

    public VerifyCountDownTimer(VerifyUserActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        this.activity.codeSending = false;
        this.activity.cancelCountDown();
        this.activity.getCodeBtn.setEnabled(true);
        this.activity.getCodeBtn.setBackgroundResource(PhotoDrawables.btn_bluew_bg_selector);
        if (!this.activity.isFinishing()) {
            this.activity.getCodeBtn.setText(PhotoResourceIds.cloud_get_code);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.activity.codeSending = true;
        this.activity.getCodeBtn.setEnabled(false);
        this.activity.getCodeBtn.setBackgroundResource(PhotoDrawables.btn_blue_onw_bg);
        String timeLast = String.valueOf(millisUntilFinished / 1000);
        if (!this.activity.isFinishing()) {
            this.activity.getCodeBtn.setText(timeLast + this.activity.getString(PhotoResourceIds.cloud_code_time));
        }
    }
}
