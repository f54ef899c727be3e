/*
 * Click handler that makes a tap on its view act like the back key, by calling onBackPressed on
 * the pay-result activity it was given.
 */
package com.cx.module.photo.safebox.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BasePayResultActivity activity;

    BackClickListener(BasePayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
