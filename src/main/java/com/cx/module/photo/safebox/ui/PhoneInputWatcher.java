/*
 * Tracks whether the phone field of SetPhoneFragment has text. After each edit it sets phoneValid,
 * toggles the clear-phone button, and enables or disables the get-code button with a matching
 * background and text color. It then asks the fragment to refresh its submit button.
 */
package com.cx.module.photo.safebox.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cx.module.photo.PhotoColors;
import com.cx.module.photo.PhotoDrawables;
import com.cx.tools.utils.PhoneInfoHelper;

class PhoneInputWatcher implements TextWatcher {
    final SetPhoneFragment fragment;

    PhoneInputWatcher(SetPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == null || PhoneInfoHelper.isEmptyText((CharSequence) s.toString())) {
            this.fragment.phoneValid = false;
            // INVISIBLE keeps the button's layout space, so the field does not shift when the
            // button reappears.
            this.fragment.clearPhoneBtn.setVisibility(View.INVISIBLE);
            this.fragment.getCodeBtn.setEnabled(false);
            this.fragment.getCodeBtn.setBackgroundResource(PhotoDrawables.btn_gray_w_bg);
            this.fragment.getCodeBtn.setTextColor(this.fragment.getResources().getColor(PhotoColors.empty_gray));
        } else {
            this.fragment.phoneValid = true;
            this.fragment.clearPhoneBtn.setVisibility(View.VISIBLE);
            this.fragment.getCodeBtn.setEnabled(true);
            this.fragment.getCodeBtn.setBackgroundResource(PhotoDrawables.btn_bluew_bg_selector);
            this.fragment.getCodeBtn.setTextColor(this.fragment.getResources().getColor(PhotoColors.cloud_updating_tips));
        }
        // Called on both branches, so the submit state follows phoneValid together with the code
        // field's codeValid.
        this.fragment.updateSubmitButton();
    }
}
