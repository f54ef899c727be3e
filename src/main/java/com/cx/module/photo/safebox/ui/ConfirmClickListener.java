/*
 * A confirm button in CloudSetPwdFragment ends the fragment through finishWithResult, the same
 * exit the verify callback takes.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CloudSetPwdFragment fragment;

    ConfirmClickListener(CloudSetPwdFragment cloudSetPwdFragment) {
        this.fragment = cloudSetPwdFragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.finishWithResult();
    }
}
