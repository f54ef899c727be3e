/*
 * Click handler that closes SetPhoneFragment by calling its finishWithResult.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

class SetPhoneClickListener implements View.OnClickListener {
    final SetPhoneFragment fragment;

    SetPhoneClickListener(SetPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.finishWithResult();
    }
}
