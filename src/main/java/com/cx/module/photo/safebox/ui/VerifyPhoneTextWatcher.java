package com.cx.module.photo.safebox.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cx.tools.utils.PhoneInfoHelper;

/**
 * Tracks the verification input. After each edit, text that PhoneInfoHelper.isEmptyText does not
 * treat as empty enables the next step and shows the clear button; empty text disables the next
 * step and hides the button. updateNextButton then applies nextEnabled. The other two callbacks do
 * nothing.
 */
class VerifyPhoneTextWatcher implements TextWatcher {
    final VerifyUserActivity activity;

    VerifyPhoneTextWatcher(VerifyUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (!PhoneInfoHelper.isEmptyText(text)) {
            this.activity.nextEnabled = true;
            this.activity.clearCodeBtn.setVisibility(View.VISIBLE);
        } else {
            this.activity.nextEnabled = false;
            this.activity.clearCodeBtn.setVisibility(View.GONE);
        }
        this.activity.updateNextButton();
    }
}
