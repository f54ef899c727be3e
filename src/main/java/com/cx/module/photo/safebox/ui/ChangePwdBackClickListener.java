/*
 * Click handler that keeps one ChangeSafePwdActivity and finishes that activity whenever the view
 * it is attached to is clicked.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

class ChangePwdBackClickListener implements View.OnClickListener {
    final ChangeSafePwdActivity activity;

    ChangePwdBackClickListener(ChangeSafePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes only this screen; nothing is saved.
        activity.finish();
    }
}
