/*
 * Task that asks the pay-result activity to query the order status again whenever it is run.
 */
package com.cx.module.photo.safebox.ui;

class RetryRunnable implements Runnable {
    final BasePayResultActivity activity;

    RetryRunnable(BasePayResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.queryOrderStatus();
    }
}
