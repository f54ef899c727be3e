/*
 * Tracks whether the code field of SetPhoneFragment has text. After each edit it sets codeValid,
 * shows or hides the clear button and asks the fragment to recompute its submit button.
 */
package com.cx.module.photo.safebox.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.cx.tools.utils.PhoneInfoHelper;

class ClearButtonWatcher implements TextWatcher {
    final SetPhoneFragment fragment;

    ClearButtonWatcher(SetPhoneFragment fragment) {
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
        // Text counts as empty when it is null or when PhoneInfoHelper.isEmptyText says so. GONE,
        // unlike INVISIBLE, also frees the button's layout space.
        if (s == null || PhoneInfoHelper.isEmptyText((CharSequence) s.toString())) {
            this.fragment.codeValid = false;
            this.fragment.clearCodeBtn.setVisibility(View.GONE);
        } else {
            this.fragment.codeValid = true;
            this.fragment.clearCodeBtn.setVisibility(View.VISIBLE);
        }
        this.fragment.updateSubmitButton();
    }
}
