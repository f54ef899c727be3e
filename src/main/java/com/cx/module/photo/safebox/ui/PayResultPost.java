/*
 * Carries a pay call's result string to the activity's handler, where run passes it to
 * handleAlipayResult.
 */
package com.cx.module.photo.safebox.ui;

class PayResultPost implements Runnable {
    final PayRunnable outer;
    final String result;

    PayResultPost(PayRunnable outer, String result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
        outer.activity.handleAlipayResult(result);
    }
}
