package com.cx.module.photo.safebox.ui;

import android.content.DialogInterface;

class RenewalDismissListener implements DialogInterface.OnDismissListener {
    final CloudRenewalActivity renewalActivity;

    RenewalDismissListener(CloudRenewalActivity cloudRenewalActivity) {
        this.renewalActivity = cloudRenewalActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every dismissal cancels the renewal request.
        this.renewalActivity.renewalApi.cancelRequests();
        // A 3-month request still marked renewing reverts its month step with the pending type,
        // then clears the flag.
        if (3 == this.renewalActivity.requestMonths && this.renewalActivity.renewing) {
            this.renewalActivity.changeMonths(this.renewalActivity.pendingType);
            this.renewalActivity.renewing = false;
        }
    }
}
