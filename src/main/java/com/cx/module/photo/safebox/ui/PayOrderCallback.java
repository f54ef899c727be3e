/*
 * Handles the server's reply to an order request made from BasePayActivity, and hands the order to
 * the payment flow chosen by payType. On failure it reports the message to the activity, hides the
 * loading dialog and toasts the message when it is not empty. On success it hides the dialog,
 * marks paying as finished, copies the new order number into the cached order info and starts the
 * matching pay flow.
 */
package com.cx.module.photo.safebox.ui;

import android.content.Context;

import com.cx.base.util.ToastUtils;
import com.cx.module.photo.safebox.bean.OrderInfo;
import com.cx.module.photo.safebox.bean.Result;
import com.cx.module.photo.safebox.login.LoginManager;
import com.cx.module.photo.safebox.net.ResultCallback;
import com.cx.tools.utils.PhoneInfoHelper;

class PayOrderCallback extends ResultCallback<OrderInfo> {
    final BasePayActivity activity;
    final int payType;

    PayOrderCallback(BasePayActivity activity, int payType) {
        this.activity = activity;
        this.payType = payType;
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        activity.onPayFailed(msg);
        activity.hideLoadingDialog();
        if (!PhoneInfoHelper.isEmptyText(msg)) {
            ToastUtils.showToast(activity.context, msg);
        }
    }

    @Override
    public void onSuccess(Result<OrderInfo> result) {
        activity.hideLoadingDialog();
        // onPayFinished runs before the data check, so a reply without data still ends the paying
        // state but starts no payment.
        activity.onPayFinished();
        if (result.data == null) {
            return;
        }
        OrderInfo info = LoginManager.getInstance((Context) activity.context).getOrderInfo();
        if (info != null) {
            info.order_no = result.data.order_no;
        }

        // The channel is stored on the activity before the pay flow starts: 0 calls startWxPay,
        // and any other value calls startAlipayPay.
        activity.payType = payType;
        if (payType == 0) {
            activity.startWxPay(result.data.getWxPayInfo());
        } else {
            activity.startAlipayPay(result.data.getAlipayInfo());
        }
    }
}
