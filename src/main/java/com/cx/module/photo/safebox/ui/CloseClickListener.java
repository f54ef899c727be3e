/*
 * Closes the hosting BankOverTimeActivity by calling finish() when the view this listener is
 * attached to is clicked.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BankOverTimeActivity activity;

    CloseClickListener(BankOverTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
