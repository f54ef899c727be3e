package com.cx.module.photo.safebox.ui;

import com.cx.module.photo.PhotoDrawables;
import com.cx.module.photo.PhotoResourceIds;
import com.cx.module.photo.view.CountDownTimer;

/**
 * Countdown for the verification-code button on the phone-setting page. Each tick marks a code as
 * being sent, disables the button and shows the whole seconds left: millisUntilFinished / 1000, so
 * 59999 ms shows 59. On finish it clears the flag, calls cancelCountDown, re-enables the button
 * and restores its label. Labels are set only while the fragment is attached and its activity is
 * not finishing, because the text comes from the fragment's resources.
 */
class CodeCountDownTimer extends CountDownTimer {
    final SetPhoneFragment fragment;

    public CodeCountDownTimer(SetPhoneFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        this.fragment.codeSending = false;
        this.fragment.cancelCountDown();
        this.fragment.getCodeBtn.setEnabled(true);
        this.fragment.getCodeBtn.setBackgroundResource(PhotoDrawables.btn_bluew_bg_selector);
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            this.fragment.getCodeBtn.setText(PhotoResourceIds.cloud_get_code);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.fragment.codeSending = true;
        this.fragment.getCodeBtn.setEnabled(false);
        this.fragment.getCodeBtn.setBackgroundResource(PhotoDrawables.btn_blue_onw_bg);
        String timeLast = String.valueOf(millisUntilFinished / 1000);
        if (this.fragment.getActivity() != null && this.fragment.isAdded() && !this.fragment.getActivity().isFinishing()) {
            this.fragment.getCodeBtn.setText(timeLast + this.fragment.getString(PhotoResourceIds.cloud_code_time));
        }
    }
}
