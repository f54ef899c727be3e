/*
 * Runs one pay request for the given pay info, then posts the returned string through the
 * activity's handler so that handleAlipayResult runs on the handler's thread.
 */
package com.cx.module.photo.safebox.ui;

class PayRunnable implements Runnable {
    final BasePayActivity activity;
    final String payInfo;

    PayRunnable(BasePayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }
    @Override
    public void run() {
        String result = new com.alipay.sdk.app.k(activity).a(payInfo);
        // When there is no handler, the result is dropped.
        if(activity.handler != null){
            activity.handler.post(new PayResultPost(this, result));
        }
    }
}
