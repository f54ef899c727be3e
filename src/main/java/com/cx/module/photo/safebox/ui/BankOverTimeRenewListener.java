/*
 * Click listener on the bank-expired screen that opens the cloud renewal screen, using that
 * activity as the context for the launch.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Intent;
import android.view.View;

/**
 * 去续费
 */
class BankOverTimeRenewListener implements View.OnClickListener {
    final BankOverTimeActivity activity;

    BankOverTimeRenewListener(BankOverTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CloudRenewalActivity.class));
    }
}
